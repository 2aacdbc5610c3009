/*
 * Reads the element's first and other attributes as BigInteger numbers. The tray codes are stored
 * as given and are not mapped to anything.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Printer paper trays of a section (CT_PaperSource); each stays null when absent.
 */
public class PaperSource extends XmlElementHandler {
	public BigInteger first;
	public BigInteger other;

	@Override
	public void parseAttributes(Attributes attrs) {
		first = number(attrs, "first");
		other = number(attrs, "other");
	}

	/**
	 * An absent attribute gives null, and a non-integer value makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_PaperSource' sholdn't have child element '" + name + "'!");
	}
}
