package com.lanrobex.office.powerpoint.geometry;

/**
 * A point where connectors attach, with the direction they leave it in 60000ths of a degree.
 */
public class ConnectionSite {

	private final double angle;
	private final double x;
	private final double y;

	public ConnectionSite(double angle, double x, double y) {
		this.angle = angle;
		this.x = x;
		this.y = y;
	}
}
