/*
 * Handles the children of bar properties: pos becomes a MathString in position and ctrlPr a
 * ControlProps, while any other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_BarPr: pos is top or bot.
 */
public class BarPropertiesParser extends XmlElementHandler {

	/**
	 * Holds the raw pos value; this class does not check that it is top or bot, and the field
	 * stays null when pos is absent.
	 */
	public MathString position;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("pos".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			position = new MathString();
			return position;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_BarPr' sholdn't have child element '" + localName + "'!");
	}
}
