/*
 * Reads a column's width from w and the gap after it from space, both optional, and allows no
 * child elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * One text column of a section (CT_Column) in twentieths of a point.
 */
public class Column extends XmlElementHandler {
	public BigInteger width;
	public BigInteger space;

	@Override
	public void parseAttributes(Attributes attrs) {
		// The attribute is named w. w="4320" gives 4320 twentieths of a point, which is 216
		// points, or three inches.
		width = number(attrs, "w");
		space = number(attrs, "space");
	}

	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Column' sholdn't have child element '" + name + "'!");
	}
}
