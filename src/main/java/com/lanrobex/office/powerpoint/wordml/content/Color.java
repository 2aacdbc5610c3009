/*
 * Reads a colour's val and theme attributes as text, each null when absent, and allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A text colour (CT_Color): val is an RRGGBB value or auto; the theme values stay null when absent.
 */
public class Color extends XmlElementHandler {
	public String val;
	public String themeColor;
	public String themeTint;
	public String themeShade;

	@Override
	public void parseAttributes(Attributes attrs) {
		// val is read like the optional attributes, so a colour element lacking it leaves val null
		// instead of failing. Tint and shade stay as their raw text.
		val = text(attrs, "val");
		themeColor = text(attrs, "themeColor");
		themeTint = text(attrs, "themeTint");
		themeShade = text(attrs, "themeShade");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Color' sholdn't have child element '" + name + "'!");
	}
}
