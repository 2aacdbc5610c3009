/*
 * Holds one cubic Bezier segment for a GeometryPath as six coordinates that do not change after
 * construction.
 */
package com.lanrobex.office.powerpoint.geometry;

/**
 * A cubic Bezier curve from the current point through two control points to (x, y).
 */
public class PathCubicTo implements PathCommand {

	private final double controlX1;
	private final double controlY1;
	private final double controlX2;
	private final double controlY2;
	private final double x;
	private final double y;

	/**
	 * The arguments run first control point, second control point, then end point; the first
	 * shapes the curve as it leaves the current point, the second as it arrives at (x, y).
	 */
	public PathCubicTo(double controlX1, double controlY1, double controlX2, double controlY2,
			double x, double y) {
		this.controlX1 = controlX1;
		this.controlY1 = controlY1;
		this.controlX2 = controlX2;
		this.controlY2 = controlY2;
		this.x = x;
		this.y = y;
	}

	public double getControlX1() {
		return controlX1;
	}

	public double getControlY1() {
		return controlY1;
	}

	public double getControlX2() {
		return controlX2;
	}

	public double getControlY2() {
		return controlY2;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
