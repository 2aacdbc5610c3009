package com.lanrobex.office.powerpoint.geometry;

/**
 * A {@link PolarAdjustHandle} under the name some presets use.
 */
public class AdjustHandle3 extends PolarAdjustHandle {

	public AdjustHandle3(double x, double y) {
		super(x, y);
	}
}
