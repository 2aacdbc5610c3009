package com.lanrobex.sdk.word.demo.view;

import android.view.ScaleGestureDetector;

/**
 * Zooms an OlivePageView by a pinch, between the view's width over the widest page and 3.
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	private final OlivePageView view;

	public ScaleListener(OlivePageView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = view.scale * detector.getScaleFactor();
		view.scale = Math.max((float) view.getWidth() / view.maxPageWidth, Math.min(3f, scale));
		view.invalidate();
		return true;
	}
}
