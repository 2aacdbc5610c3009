package com.lanrobex.office.powerpoint.model;

/**
 * The character format of a label, given by its properties (ids of model.properties.GlyphLayout).
 */
public class ParagraphInfo {

	private final PropertyMap properties;

	public ParagraphInfo(PropertyMap properties) {
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
