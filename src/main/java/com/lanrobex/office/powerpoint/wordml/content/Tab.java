/*
 * Holds one tab stop read only from attributes: val and leader as text, and pos as a BigInteger. A
 * child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * A tab stop (CT_TabStop): its kind, leader and position in twentieths of a point.
 */
public class Tab extends XmlElementHandler {
	public String val;
	public String leader;
	/**
	 * Read from the attribute pos, and null when it is absent.
	 */
	public BigInteger position;

	@Override
	public void parseAttributes(Attributes attrs) {
		val = text(attrs, "val");
		leader = text(attrs, "leader");
		position = number(attrs, "pos");
	}

	/**
	 * Parses with Long.parseLong, so pos must be a signed whole number in the range of a long, or
	 * NumberFormatException is thrown. For example, pos="-720" gives -720.
	 */
	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_TabStop' sholdn't have child element '" + name + "'!");
	}
}
