/*
 * Parses a combined subscript and superscript. sSubSupPr, e, sub and sup each get a new handler
 * that is stored in its own field and returned so the child's content is read into it. Each check
 * tests a distinct name, so the children's order in the XML does not matter, and unlisted children
 * throw.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser for CT_SSubSup
 */
public class SubSupScriptParser  extends XmlElementHandler {

	public SubSupScriptPropertiesParser subSupScriptProperties;
	public MathArg base;
	public MathArg subscript;
	public MathArg superscript;


	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("sSubSupPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subSupScriptProperties = new SubSupScriptPropertiesParser();
			return subSupScriptProperties;
		}

		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}
		
		// sub and sup both use MathArg. A missing one leaves its field null, so consumers must
		// check before use.
		if ("sub".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subscript = new MathArg();
			return subscript;
		}
		
		if ("sup".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superscript = new MathArg();
			return superscript;
		}

		throw new RuntimeException(
			"Element 'CT_SSubSup' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}


}
