/*
 * Handles the children of fraction properties: type becomes a MathString and ctrlPr a
 * ControlProps, each stored and returned, and any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_FPr: type is bar, skw, lin or noBar.
 */
public class FractionPropertiesParser extends XmlElementHandler {

	/**
	 * Holds the raw type text without checking it against the listed values; null means no type
	 * element was read.
	 */
	public MathString type;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("type".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			type = new MathString();
			return type;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_FPr' sholdn't have child element '" + localName + "'!");
	}
}
