package com.lanrobex.office.powerpoint.geometry;

/**
 * An {@link XYAdjustHandle} with one value, under the names some presets use.
 */
public class ValueAdjustHandle extends XYAdjustHandle {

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
