package com.lanrobex.office.powerpoint.common.document;

/**
 * A font the presentation uses, known by its face name.
 */
public class Font {

	private final String name;

	public Font(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
