package com.lanrobex.office.powerpoint.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import office.viewer.core.DocumentController;
import office.viewer.core.DocumentView;

/**
 * The office viewer's PowerPoint view: a presentation's slides, one at a time, fitted into a
 * PresentationView. A swipe to the left shows the next slide, to the right the previous one.
 */
public class PowerPointDocumentView implements DocumentView {
	private final PresentationView view;
	private final PowerPointDocumentController controller;

	public PowerPointDocumentView(Activity activity) {
		view = new PresentationView(activity, null);
		view.enableAutoFixScreen();
		controller = new PowerPointDocumentController(view);
		final GestureDetector swipes = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					controller.showSlide(controller.getSlide() + (velocityX < 0 ? 1 : -1));
				}
				return true;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				swipes.onTouchEvent(event);
				// the view still scrolls and zooms the slide
				return false;
			}
		});
	}

	@Override
	public View asView() {
		return view;
	}

	@Override
	public DocumentController getController() {
		return controller;
	}

	@Override
	public void destroy() {
		controller.close();
	}
}
