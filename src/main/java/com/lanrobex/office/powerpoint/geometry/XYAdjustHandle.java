/*
 * Stores a handle's x and y adjust values and their ranges. Every alias setter forwards to one of
 * six base setters that write the fields, so the last call for an axis wins: setX(5) then
 * setValue(7) leaves adjustX at 7.
 */
package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle that moves along x and y, each axis with its adjust value and range. The presets set
 * them under several names; a handle given one value without an axis moves along x.
 */
public class XYAdjustHandle extends AdjustHandle {

	/**
	 * All six values start at 0, so a range that is never set runs from 0 to 0.
	 */
	private double adjustX;
	private double adjustY;
	private double minX;
	private double maxX;
	private double minY;
	private double maxY;

	public XYAdjustHandle(double x, double y) {
		super(x, y);
	}

	public void setAdjustX(double value) {
		adjustX = value;
	}

	public void setAdjX(double value) {
		setAdjustX(value);
	}

	public void setXAdjust(double value) {
		setAdjustX(value);
	}

	public void setXAdjustValue(double value) {
		setAdjustX(value);
	}

	public void setXValue(double value) {
		setAdjustX(value);
	}

	public void setGuideX(double value) {
		setAdjustX(value);
	}

	/**
	 * This sets the x adjust value, not the handle's position, which stays as given to the
	 * constructor.
	 */
	public void setX(double value) {
		setAdjustX(value);
	}

	public void setValue(double value) {
		setAdjustX(value);
	}

	/**
	 * Seven more names below forward here, so a change to how y is stored needs only this method.
	 */
	public void setAdjustY(double value) {
		adjustY = value;
	}

	public void setAdjY(double value) {
		setAdjustY(value);
	}

	public void setYAdjust(double value) {
		setAdjustY(value);
	}

	public void setYAdjustValue(double value) {
		setAdjustY(value);
	}

	public void setYValue(double value) {
		setAdjustY(value);
	}

	public void setGuideY(double value) {
		setAdjustY(value);
	}

	public void setY(double value) {
		setAdjustY(value);
	}

	public void setValueY(double value) {
		setAdjustY(value);
	}

	public void setMinX(double value) {
		minX = value;
	}

	public void setXMin(double value) {
		setMinX(value);
	}

	/**
	 * Like setValue, the axis-free min and max names apply to x.
	 */
	public void setMin(double value) {
		setMinX(value);
	}

	public void setMinimum(double value) {
		setMinX(value);
	}

	public void setMaxX(double value) {
		maxX = value;
	}

	public void setXMax(double value) {
		setMaxX(value);
	}

	public void setMax(double value) {
		setMaxX(value);
	}

	public void setMaximum(double value) {
		setMaxX(value);
	}

	public void setMinY(double value) {
		minY = value;
	}

	public void setYMin(double value) {
		setMinY(value);
	}

	public void setMaxY(double value) {
		maxY = value;
	}

	public void setYMax(double value) {
		setMaxY(value);
	}
}
