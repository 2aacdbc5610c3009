package com.lanrobex.office.powerpoint.geometry;

/**
 * A quadratic Bezier curve from the current point through one control point to (x, y).
 */
public class QuadTo implements PathCommand {

	private final double controlX;
	private final double controlY;
	private final double x;
	private final double y;

	public QuadTo(double controlX, double controlY, double x, double y) {
		this.controlX = controlX;
		this.controlY = controlY;
		this.x = x;
		this.y = y;
	}

	public double getControlX() {
		return controlX;
	}

	public double getControlY() {
		return controlY;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
