/*
 * Reads the reading-mode lock-down attributes: actualPg and fontSz are kept as text, and w and h
 * are parsed into the width and height fields. Each field is null when its attribute is missing
 * from the WordprocessingML namespace, and any child element throws.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * The fixed page layout of reading mode (CT_ReadingModeInkLockDown).
 */
public class ReadModeInkLockDown extends XmlElementHandler {
	public String actualPg;
	public BigInteger width;
	public BigInteger height;
	public String fontSz;

	@Override
	public void parseAttributes(Attributes attrs) {
		actualPg = text(attrs, "actualPg");
		// The attribute w lands in width and h in height, and a non-numeric value such as "auto"
		// throws NumberFormatException from Long.parseLong.
		width = number(attrs, "w");
		height = number(attrs, "h");
		fontSz = text(attrs, "fontSz");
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
		throw new RuntimeException("Element 'CT_ReadingModeInkLockDown' sholdn't have child element '" + name + "'!");
	}
}
