package com.lanrobex.office.powerpoint.geometry;

import java.io.Serializable;

/**
 * The geometry of a shape: a preset (see ShapeTypes) or a custom one.
 */
public class ShapeProperties implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ShapeGeometry geometry;

	public ShapeProperties(ShapeGeometry geometry) {
		this.geometry = geometry;
	}

	public ShapeGeometry getGeometry() {
		return geometry;
	}
}
