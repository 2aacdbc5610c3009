package com.lanrobex.office.powerpoint.common.shape;

/**
 * Picks which of the fills or lines a style holds applies, e.g. the colour scheme of a page.
 */
public final class ShapeKey {

	private final String name;

	public ShapeKey(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
