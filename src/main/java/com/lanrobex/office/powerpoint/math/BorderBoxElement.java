/*
 * Routes the children of a border box: borderBoxPr becomes a BorderBoxPropertiesParser and e the
 * MathArg base, each kept in its field and returned.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_BorderBox: a border drawn around its base.
 */
public class BorderBoxElement extends XmlElementHandler {

	public BorderBoxPropertiesParser borderBoxProperties;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		// Each match needs both the local name and the math namespace; a second borderBoxPr or e
		// overwrites the earlier handler.
		if ("borderBoxPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			borderBoxProperties = new BorderBoxPropertiesParser();
			return borderBoxProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_BorderBox' sholdn't have child element '" + localName + "'!");
	}
}
