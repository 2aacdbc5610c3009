/*
 * Gathers the children of an equation array: eqArrPr becomes an EqArrayPropertiesParser, and each
 * e adds a new MathArg to rows, one row per e in the order read. Any other child raises a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for CT_EqArr: equations stacked one per argument, in document order.
 */
public class EqArrayElement extends XmlElementHandler {

	public EqArrayPropertiesParser equationArrayProperties;
	public List<MathArg> rows = new ArrayList<MathArg>();

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("eqArrPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			equationArrayProperties = new EqArrayPropertiesParser();
			return equationArrayProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			// Added before being returned, so the row is in the list before its content is filled.
			MathArg e = new MathArg();
			rows.add(e);
			return e;
		}

		throw new RuntimeException(
			"Element 'CT_EqArr' sholdn't have child element '" + localName + "'!");
	}
}
