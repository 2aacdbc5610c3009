package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.model.ParagraphInfo;

/**
 * The control properties of a math object (m:ctrlPr): the text format of its operator characters
 * and lines.
 */
public class ControlProperties {
	private final ParagraphInfo properties;

	public ControlProperties(ParagraphInfo properties) {
		this.properties = properties;
	}

	public ParagraphInfo getProperties() {
		return properties;
	}

	public ParagraphInfo getRunProperties() {
		return properties;
	}

	public ParagraphInfo getParagraphInfo() {
		return properties;
	}

	public ParagraphInfo getTextProps() {
		return properties;
	}
}
