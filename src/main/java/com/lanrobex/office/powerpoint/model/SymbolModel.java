package com.lanrobex.office.powerpoint.model;

/**
 * A character drawn on its own, such as the operator of an n-ary object, with its text format.
 */
public class SymbolModel {
	private final String text;
	private final ParagraphInfo properties;

	public SymbolModel(String text, ParagraphInfo properties) {
		this.text = text;
		this.properties = properties;
	}

	public String getText() {
		return text;
	}

	public ParagraphInfo getProperties() {
		return properties;
	}
}
