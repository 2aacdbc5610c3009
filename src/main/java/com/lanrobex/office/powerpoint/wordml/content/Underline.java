/*
 * Reads an underline purely from attributes. It keeps the style, the explicit colour, and the
 * theme colour with its tint and shade as raw text. A child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * An underline (CT_Underline): its style in val and its colour; each stays null when absent.
 */
public class Underline extends XmlElementHandler {
	public String val;
	public String color;
	public String themeColor;
	/**
	 * themeTint and themeShade stay as unparsed strings, so any numeric conversion is left to
	 * callers.
	 */
	public String themeTint;
	public String themeShade;

	@Override
	public void parseAttributes(Attributes attrs) {
		val = text(attrs, "val");
		color = text(attrs, "color");
		themeColor = text(attrs, "themeColor");
		themeTint = text(attrs, "themeTint");
		themeShade = text(attrs, "themeShade");
	}

	/**
	 * Uses a namespace-qualified lookup, so only attributes in the w: namespace are seen.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Underline' sholdn't have child element '" + name + "'!");
	}
}
