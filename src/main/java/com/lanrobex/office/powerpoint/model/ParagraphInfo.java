package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.format.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.format.ParagraphFormatImpl;

/**
 * The character format of a label, given by its properties (ids of model.properties.GlyphLayout).
 */
public class ParagraphInfo {

	/** The format of a label that gives none. */
	public static final ParagraphFormat DEFAULT_FORMAT = new ParagraphFormatImpl(new ParagraphInfo(null));

	private final PropertyMap properties;

	public ParagraphInfo(PropertyMap properties) {
		this.properties = properties;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public ShapeProperty getProperty(int id) {
		return properties.getProperty(id);
	}
}
