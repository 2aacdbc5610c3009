package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_MC and its CT_MCPr: count columns aligned by mcJc. mcPr is read into this
 * same handler.
 */
public class MatrixColumnParser extends XmlElementHandler {

	public MathString count;
	public MathString justification;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("mcPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			return this;
		}
		if ("count".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			count = new MathString();
			return count;
		}
		if ("mcJc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			justification = new MathString();
			return justification;
		}

		throw new RuntimeException(
			"Element 'CT_MC' sholdn't have child element '" + localName + "'!");
	}
}
