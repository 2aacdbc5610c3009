package com.lanrobex.office.powerpoint.geometry;

/**
 * The curve the presets write as (control, end): one control point, so a quadratic curve.
 * The cubic curve with two control points is {@link PathCubicTo}.
 */
public class CubicTo extends QuadTo {

	public CubicTo(double controlX, double controlY, double x, double y) {
		super(controlX, controlY, x, y);
	}
}
