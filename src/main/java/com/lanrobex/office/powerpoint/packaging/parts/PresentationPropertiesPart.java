/*
 * Parsing fills this part directly, as its own root element handler.
 */
package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The presentation properties (p:presentationPr).
 */
public class PresentationPropertiesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
