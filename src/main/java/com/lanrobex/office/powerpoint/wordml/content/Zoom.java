/*
 * Reads a zoom setting from attributes: val as text and percent as a BigInteger, each null when
 * absent. Child elements throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * The magnification the document opens at (CT_Zoom): a preset in val and a percentage.
 */
public class Zoom extends XmlElementHandler {
	/**
	 * Kept as text and not checked against percent.
	 */
	public String val;
	/**
	 * The percent attribute parsed as a whole number. For example, percent="120" gives 120, and
	 * text outside the range of a long throws NumberFormatException.
	 */
	public BigInteger percent;

	@Override
	public void parseAttributes(Attributes attrs) {
		val = text(attrs, "val");
		percent = number(attrs, "percent");
	}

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
		throw new RuntimeException("Element 'CT_Zoom' sholdn't have child element '" + name + "'!");
	}
}
