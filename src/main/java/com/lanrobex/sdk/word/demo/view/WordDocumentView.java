package com.lanrobex.sdk.word.demo.view;

import android.app.Activity;
import android.view.View;

import office.viewer.core.DocumentController;
import office.viewer.core.DocumentView;

/**
 * The office viewer's Word view: a .docx laid out into pages in an OlivePageView.
 */
public class WordDocumentView implements DocumentView {
	private final OlivePageView view;
	private final WordDocumentController controller;

	public WordDocumentView(Activity activity) {
		view = new OlivePageView(activity);
		controller = new WordDocumentController(view);
	}

	@Override
	public View asView() {
		return view;
	}

	@Override
	public DocumentController getController() {
		return controller;
	}

	/**
	 * The pages stay with the view until it is dropped.
	 */
	@Override
	public void destroy() {
	}
}
