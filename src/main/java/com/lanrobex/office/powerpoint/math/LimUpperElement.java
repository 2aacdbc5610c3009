/*
 * Receives the children of m:limUpp and keeps its properties, base and limit in fields for
 * MathModelBuilder, which turns them into an UpperLimitElement. A missing child leaves its field
 * null, and the builder treats that as an empty argument. An unknown child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_LimUpp: a base with a limit above it. Its properties hold only ctrlPr.
 */
public class LimUpperElement extends XmlElementHandler {

	public SubScriptPropertiesParser limitProperties;
	public MathArg base;
	public MathArg limit;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("limUppPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			limitProperties = new SubScriptPropertiesParser();
			return limitProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}
		if ("lim".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			limit = new MathArg();
			return limit;
		}

		throw new RuntimeException(
			"Element 'CT_LimUpp' sholdn't have child element '" + localName + "'!");
	}
}
