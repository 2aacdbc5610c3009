/*
 * Captures the font and character attributes of a symbol element from the WordprocessingML
 * namespace; the element may have no children.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A symbol character in a run (CT_Sym): the font and the character code in hex.
 */
public class SymbolElement extends XmlElementHandler {
	public String font;
	public String character;

	@Override
	public void setAttributes(Attributes attributes) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attributes.getValue(ns, "font");
		// An absent attribute leaves its field null, so readers must handle a symbol with no font
		// or no character.
		if (value != null) {
			font = new String(value);
		}
		if ((value = attributes.getValue(ns, "char")) != null) {
			character = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		throw new RuntimeException("Element 'CT_Sym' sholdn't have child element '" + localName + "'!");
	}
}
