package com.lanrobex.office.powerpoint.geometry;

/**
 * Starts a new subpath at (x, y).
 */
public class MoveTo implements PathCommand {

	private final double x;
	private final double y;

	public MoveTo(double x, double y) {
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
