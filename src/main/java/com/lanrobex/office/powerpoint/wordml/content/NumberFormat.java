/*
 * Copies the element's val and format attributes as text. The format string is not interpreted,
 * and children are rejected.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A number format (CT_NumFmt): val names it, format gives a custom one.
 */
public class NumberFormat extends XmlElementHandler {
	public String val;
	public String format;

	@Override
	public void parseAttributes(Attributes attrs) {
		val = text(attrs, "val");
		format = text(attrs, "format");
	}

	/**
	 * Looks only in the WordprocessingML namespace, and an absent attribute leaves the field null.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_NumFmt' sholdn't have child element '" + name + "'!");
	}
}
