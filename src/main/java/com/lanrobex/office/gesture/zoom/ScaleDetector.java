package com.lanrobex.office.gesture.zoom;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Finds pinch zooms in the touch events a view hands it and reports them to its listener.
 */
public class ScaleDetector extends ScaleGestureDetector {
	public ScaleDetector(Context context, OnScaleGestureListener listener) {
		super(context, listener);
	}
}
