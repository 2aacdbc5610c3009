/*
 * Keeps a caption's text, paragraph format and placement, all set once at construction and never
 * replaced. Any of them may be null, so callers must check each getter's result before using it.
 */
package com.lanrobex.office.powerpoint.common.text.layout;

import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.PropertyMap;

/**
 * A caption: its text, format and placement (null properties centre it at the top).
 */
public class TextCaptionLayout {

	private final String text;
	private final ParagraphInfo paragraphInfo;
	private final PropertyMap properties;

	public TextCaptionLayout(String text, ParagraphInfo paragraphInfo, PropertyMap properties) {
		this.text = text;
		this.paragraphInfo = paragraphInfo;
		this.properties = properties;
	}

	public String getText() {
		return text;
	}

	public ParagraphInfo getParagraphInfo() {
		return paragraphInfo;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
