/*
 * Parses a subscript construct. The properties block sSubPr, the base e and the subscript sub are
 * each parsed into a new handler held in a public field, in whichever order they come. Any other
 * child throws, including a known name in another namespace.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SubScriptParser extends XmlElementHandler {

	public SubScriptPropertiesParser subScriptProperties;
	public MathArg base;
	public MathArg subscript;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("sSubPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subScriptProperties = new SubScriptPropertiesParser();
			return subScriptProperties;
		}

		// Base and subscript share MathArg, so the element name alone routes the content. A second
		// e replaces the first.
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		if ("sub".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subscript = new MathArg();
			return subscript;
		}
		
		// Unlisted children, sup included, throw; XmlHandlerParser skips them.
		throw new RuntimeException(
			"Element 'CT_SSub' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}


}
