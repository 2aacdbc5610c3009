/*
 * Collects the children of a delimiter element: dPr becomes a DelimiterPropertiesParser, and each
 * e is appended to arguments as a new MathArg, so the list order follows the document. Any other
 * child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for CT_D: delimiters around one or more arguments, in document order.
 */
public class DelimiterElement extends XmlElementHandler {

	public DelimiterPropertiesParser delimiterProperties;
	/**
	 * Starts empty rather than null, so a delimiter with no e children yields an empty list.
	 */
	public List<MathArg> arguments = new ArrayList<MathArg>();

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("dPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			delimiterProperties = new DelimiterPropertiesParser();
			return delimiterProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			MathArg e = new MathArg();
			arguments.add(e);
			return e;
		}

		throw new RuntimeException(
			"Element 'CT_D' sholdn't have child element '" + localName + "'!");
	}
}
