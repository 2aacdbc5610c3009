/*
 * Reads a bookmark start's attributes from the main namespace through two helpers, each giving
 * null when the attribute is absent: number for the integer attributes and text for the strings.
 * No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * The start of a bookmark (CT_Bookmark): its id, its name and, in a table, its first and last
 * column.
 */
public class BookmarkStart extends XmlElementHandler {
	public BigInteger id;
	public String name;
	public BigInteger colFirst;
	public BigInteger colLast;
	public String displacedByCustomXml;

	@Override
	public void parseAttributes(Attributes attrs) {
		// Even id stays null when absent, since it goes through the same optional helper; colFirst
		// and colLast are null unless the document supplies them.
		id = number(attrs, "id");
		name = text(attrs, "name");
		colFirst = number(attrs, "colFirst");
		colLast = number(attrs, "colLast");
		displacedByCustomXml = text(attrs, "displacedByCustomXml");
	}

	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		// Parsed through long: "12" becomes 12, while a non-numeric value or one beyond the long
		// range throws NumberFormatException.
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Bookmark' sholdn't have child element '" + name + "'!");
	}
}
