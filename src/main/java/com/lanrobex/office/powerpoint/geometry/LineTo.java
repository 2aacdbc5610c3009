package com.lanrobex.office.powerpoint.geometry;

/**
 * A straight line from the current point to (x, y).
 */
public class LineTo implements PathCommand {

	private final double x;
	private final double y;

	public LineTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
