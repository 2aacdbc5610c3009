/*
 * Parses a pre-script math element, whose children are a properties block (sPrePr), a subscript
 * (sub), a superscript (sup) and a base (e). Each child gets a new handler held in the field of
 * the same role, and the checks do not depend on the order in which the children arrive.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PreScriptParser extends XmlElementHandler {

	public PreScriptPropertiesParser preScriptProperties;
	public MathArg subscript;
	public MathArg superscript;
	public MathArg base;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("sPrePr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			preScriptProperties = new PreScriptPropertiesParser();
			return preScriptProperties;
		}

		if ("sub".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subscript = new MathArg();
			return subscript;
		}
		
		if ("sup".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superscript = new MathArg();
			return superscript;
		}

		// A second e, sub or sup replaces the earlier handler, so only the last such child's
		// content survives; a child that never appears leaves its field null.
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_SPre' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}


}
