/*
 * Builds the handler tree of a superscript element as the parser meets its children: each known
 * math-namespace child gets a fresh handler, kept in a public field for readers after parsing.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_SSup: a base with a superscript. Its properties hold only ctrlPr.
 */
public class SupElement extends XmlElementHandler {

	public SubScriptPropertiesParser superScriptProperties;
	public MathArg base;
	public MathArg superscript;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("sSupPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superScriptProperties = new SubScriptPropertiesParser();
			return superScriptProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}
		if ("sup".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superscript = new MathArg();
			return superscript;
		}

		// Any other child, or a known name in another namespace, aborts parsing with an unchecked
		// exception.
		throw new RuntimeException(
			"Element 'CT_SSup' sholdn't have child element '" + localName + "'!");
	}
}
