/*
 * Holds the paragraph alignment values; the private constructor stops instances being made.
 */
package com.lanrobex.office.powerpoint.model.properties;

/**
 * Values of paragraph properties.
 */
public final class ParagraphProperties {

	public enum Alignment {
		Left, Center, Right, Justified, JustifiedLow
	}

	private ParagraphProperties() {
	}
}
