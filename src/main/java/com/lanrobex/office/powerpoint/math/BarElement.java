/*
 * Maps the children of a bar element to handlers: barPr to BarPropertiesParser and e to the
 * MathArg base, each stored in its public field and returned.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_Bar: a bar over or under its base.
 */
public class BarElement extends XmlElementHandler {

	public BarPropertiesParser barProperties;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("barPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			barProperties = new BarPropertiesParser();
			return barProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		// Reached for any other name, or for barPr or e that fail the math namespace test, so
		// unexpected content stops the parse with an exception.
		throw new RuntimeException(
			"Element 'CT_Bar' sholdn't have child element '" + localName + "'!");
	}
}
