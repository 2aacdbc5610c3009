package com.lanrobex.office.powerpoint.geometry;

/**
 * An {@link AdjustHandle2} with one value, under the names some presets use.
 */
public class ValueAdjustHandle extends AdjustHandle2 {

	public ValueAdjustHandle(double x, double y) {
		super(x, y);
	}

	public void setMinValue(double value) {
		setMin(value);
	}

	public void setMaxValue(double value) {
		setMax(value);
	}
}
