/*
 * Maps the children of a box: boxPr becomes a BoxPropertiesParser and e becomes the MathArg base,
 * each stored and returned, and anything else throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_Box: a box that groups its base.
 */
public class BoxElement extends XmlElementHandler {

	public BoxPropertiesParser boxProperties;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("boxPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			boxProperties = new BoxPropertiesParser();
			return boxProperties;
		}
		// base is the only content slot; if e occurs twice, the later MathArg replaces the earlier
		// one.
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_Box' sholdn't have child element '" + localName + "'!");
	}
}
