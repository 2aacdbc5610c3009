package com.lanrobex.office.powerpoint.media;

/**
 * A point whose coordinates sit in an array, ready for Matrix.mapPoints.
 */
public final class FloatPoint {

	public final float[] components;

	private FloatPoint(float x, float y) {
		components = new float[] { x, y };
	}

	public static FloatPoint of(float x, float y) {
		return new FloatPoint(x, y);
	}

	public FloatPoint copy() {
		return new FloatPoint(components[0], components[1]);
	}

	public float getX() {
		return components[0];
	}

	public float getY() {
		return components[1];
	}
}
