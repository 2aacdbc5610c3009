package com.lanrobex.office.powerpoint.media;

import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * A float handed to a method for it to set.
 */
public class FloatHolder {

	/** The default tab stops of a text body: one every inch. */
	private static final int TAB_EMU = 914400;

	public float value;

	/**
	 * The advance of a tab at x (pixels): the distance to the next default tab stop.
	 */
	public static float tabAdvance(float x, GraphicsContext graphics) {
		float tab = graphics.toPixels(TAB_EMU);
		return ((float) Math.floor(x / tab) + 1) * tab - x;
	}
}
