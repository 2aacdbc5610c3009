/*
 * Builds the handler for each child of an accent-properties element: a chr child becomes a
 * MathString kept in character, a ctrlPr child becomes ControlProps, and any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Accent properties (CT_AccPr): the accent character.
 */
public class AccentProperties extends XmlElementHandler {

	/**
	 * Null until a chr child is seen; a second chr replaces the first.
	 */
	public MathString character;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("chr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			character = new MathString();
			return character;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_AccPr' sholdn't have child element '" + localName + "'!");
	}
}
