/*
 * Reads the element's attributes into public fields in a single parseAttributes call, split
 * between two helpers: numeric attributes become BigInteger and all others stay text. No field is
 * derived from or checked against another, and the element takes no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Text frame properties of a paragraph (CT_FramePr); each stays null when absent.
 */
public class FrameProperties extends XmlElementHandler {
	public String dropCap;
	public BigInteger lines;
	public BigInteger width;
	public BigInteger height;
	public BigInteger vSpace;
	public BigInteger hSpace;
	public String wrap;
	public String hAnchor;
	public String vAnchor;
	public BigInteger x;
	public String xAlign;
	public BigInteger y;
	public String yAlign;
	public String hRule;
	public String anchorLock;

	@Override
	public void parseAttributes(Attributes attrs) {
		dropCap = text(attrs, "dropCap");
		lines = number(attrs, "lines");
		width = number(attrs, "w");
		height = number(attrs, "h");
		vSpace = number(attrs, "vSpace");
		hSpace = number(attrs, "hSpace");
		wrap = text(attrs, "wrap");
		hAnchor = text(attrs, "hAnchor");
		vAnchor = text(attrs, "vAnchor");
		x = number(attrs, "x");
		xAlign = text(attrs, "xAlign");
		y = number(attrs, "y");
		yAlign = text(attrs, "yAlign");
		hRule = text(attrs, "hRule");
		anchorLock = text(attrs, "anchorLock");
	}

	/**
	 * Looks the attribute up in the WordprocessingML namespace only, so an attribute in no
	 * namespace is not found and reads as null. A present value must be an integer that fits a
	 * long: "1440" gives 1440, while "12.5" or an empty string makes Long.parseLong throw
	 * NumberFormatException, which ends the parse.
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
		throw new RuntimeException("Element 'CT_FramePr' sholdn't have child element '" + name + "'!");
	}
}
