/*
 * Handles the children of an m:func element while it is parsed. Each of funcPr, fName and e gets a
 * new handler that is stored in a field for the parser to fill. MathModelBuilder later reads the
 * name and the argument and builds a MathLimit from them. Any other child throws a
 * RuntimeException, which stops the parse.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_Func: a function name applied to its argument. Its properties hold only
 * ctrlPr, the shape SubScriptPropertiesParser reads.
 */
public class FunctionElement extends XmlElementHandler {

	public SubScriptPropertiesParser functionProperties;
	public MathArg functionName;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("funcPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			functionProperties = new SubScriptPropertiesParser();
			return functionProperties;
		}
		if ("fName".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			functionName = new MathArg();
			return functionName;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_Func' sholdn't have child element '" + localName + "'!");
	}
}
