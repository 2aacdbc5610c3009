package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The text of a w:t, m:t, delText, instrText or delInstrText element, as the parser hands it over.
 */
public class TextNode extends XmlElementHandler {
	public String value = "";

	@Override
	public void characters(char[] ch, int start, int length) {
		value = value.concat(new String(ch, start, length));
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		throw new RuntimeException("Element 'CT_Text' sholdn't have child element '" + localName + "'!");
	}
}
