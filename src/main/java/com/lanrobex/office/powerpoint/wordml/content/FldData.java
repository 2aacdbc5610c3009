package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The private data of a field (CT_Text), kept as its text.
 */
public class FldData extends XmlElementHandler {
	public String value = "";

	@Override
	public void characters(char[] ch, int start, int length) {
		value = value.concat(new String(ch, start, length));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Text' sholdn't have child element '" + name + "'!");
	}
}
