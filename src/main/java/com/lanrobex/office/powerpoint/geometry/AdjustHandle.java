package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle that changes an adjust value of a preset, drawn at (x, y).
 */
public abstract class AdjustHandle {

	private final double x;
	private final double y;

	protected AdjustHandle(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
