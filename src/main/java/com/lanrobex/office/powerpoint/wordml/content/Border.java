/*
 * Reads one border line's attributes in a fixed order: val first as required, then each optional
 * attribute only when present. Sizes go through long into BigInteger. The theme tint and shade are
 * kept as the bytes of their text rather than as numbers. No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * One border line (CT_Border). val (the line style) is required; the rest stay null when absent.
 * sz is in eighths of a point, space in points.
 */
public class Border extends XmlElementHandler {
	public String val;
	public String color;
	public String themeColor;
	public byte[] themeTint;
	public byte[] themeShade;
	public BigInteger size;
	public BigInteger space;
	public String shadow;
	public String frame;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// val has no null check, so a border without it fails with NullPointerException before any
		// other attribute is read.
		val = new String(attrs.getValue(ns, "val"));
		String value = attrs.getValue(ns, "color");
		if (value != null) {
			color = new String(value);
		}
		if ((value = attrs.getValue(ns, "themeColor")) != null) {
			themeColor = new String(value);
		}
		if ((value = attrs.getValue(ns, "themeTint")) != null) {
			// getBytes uses the platform default charset, so two hex digits give two bytes, one
			// per character, not one numeric value.
			themeTint = new String(value).getBytes();
		}
		if ((value = attrs.getValue(ns, "themeShade")) != null) {
			themeShade = new String(value).getBytes();
		}
		if ((value = attrs.getValue(ns, "sz")) != null) {
			// sz="4" gives 4, which is half a point at eighths of a point. space is stored as
			// given, in points.
			size = BigInteger.valueOf(Long.parseLong(value));
		}
		if ((value = attrs.getValue(ns, "space")) != null) {
			space = BigInteger.valueOf(Long.parseLong(value));
		}
		if ((value = attrs.getValue(ns, "shadow")) != null) {
			shadow = new String(value);
		}
		if ((value = attrs.getValue(ns, "frame")) != null) {
			frame = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Border' sholdn't have child element '" + name + "'!");
	}
}
