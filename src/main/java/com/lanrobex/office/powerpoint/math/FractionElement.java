/*
 * Routes the children of a fraction: fPr becomes a FractionPropertiesParser, num the numerator and
 * den the denominator, each a fresh handler stored in its field and returned. Other names throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_F: numerator over denominator.
 */
public class FractionElement extends XmlElementHandler {

	public FractionPropertiesParser fractionProperties;
	/**
	 * numerator and denominator stay null if num or den is missing; a repeated one replaces the
	 * earlier.
	 */
	public MathArg numerator;
	public MathArg denominator;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("fPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			fractionProperties = new FractionPropertiesParser();
			return fractionProperties;
		}
		if ("num".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			numerator = new MathArg();
			return numerator;
		}
		if ("den".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			denominator = new MathArg();
			return denominator;
		}

		throw new RuntimeException(
			"Element 'CT_F' sholdn't have child element '" + localName + "'!");
	}
}
