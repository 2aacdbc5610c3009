package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle that turns an angle adjust value (60000ths of a degree) within a range.
 */
public class PolarAdjustHandle extends AdjustHandle {

	private double angle;
	private double minAngle;
	private double maxAngle;

	public PolarAdjustHandle(double x, double y) {
		super(x, y);
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setMinAngle(double minAngle) {
		this.minAngle = minAngle;
	}

	public void setMaxAngle(double maxAngle) {
		this.maxAngle = maxAngle;
	}
}
