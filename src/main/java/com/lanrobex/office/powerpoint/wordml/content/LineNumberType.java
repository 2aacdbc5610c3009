/*
 * Reads the element's attributes in one call: countBy, start and distance as BigInteger numbers
 * and restart as text. No default is filled in for an absent attribute.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Line numbering of a section (CT_LineNumber); each stays null when absent.
 */
public class LineNumberType extends XmlElementHandler {
	public BigInteger countBy;
	public BigInteger start;
	public BigInteger distance;
	public String restart;

	@Override
	public void parseAttributes(Attributes attrs) {
		countBy = number(attrs, "countBy");
		start = number(attrs, "start");
		distance = number(attrs, "distance");
		restart = text(attrs, "restart");
	}

	/**
	 * Text that is not an integer or does not fit a long, such as "1.5", makes Long.parseLong
	 * throw NumberFormatException. An absent attribute gives null.
	 */
	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	/**
	 * restart is kept exactly as written, so its value is not checked against the allowed set
	 * here.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_LineNumber' sholdn't have child element '" + name + "'!");
	}
}
