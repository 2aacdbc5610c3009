/*
 * Collects the properties, lower limit, upper limit and argument of an n-ary operator while it is
 * parsed. Each recognised child gets a new handler kept in its field, and a repeated one replaces
 * the earlier one. MathModelBuilder turns a missing sub, sup or e into an empty argument. Any
 * other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_Nary: an n-ary operator, such as an integral or a sum, with its limits
 * and its argument.
 */
public class NaryElement extends XmlElementHandler {

	public NaryPropertiesParser naryProperties;
	/**
	 * sub holds the limit below the operator and sup the limit above it.
	 */
	public MathArg subscript;
	public MathArg superscript;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("naryPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			naryProperties = new NaryPropertiesParser();
			return naryProperties;
		}
		if ("sub".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subscript = new MathArg();
			return subscript;
		}
		if ("sup".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superscript = new MathArg();
			return superscript;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_Nary' sholdn't have child element '" + localName + "'!");
	}
}
