package com.lanrobex.office.powerpoint.graphics;

import com.lanrobex.office.powerpoint.common.Rect2;

/**
 * A {@link Rect2} under the name some presets return as their text rectangle.
 */
public class Rect extends Rect2 {

	public Rect(int left, int top, int right, int bottom) {
		super(left, top, right, bottom);
	}
}
