/*
 * Reads the element's width, height and code as BigInteger numbers and orient as text in one
 * parseAttributes call. Width and height are neither swapped nor checked against orient.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Page size of a section (CT_PageSz) in twentieths of a point; each stays null when absent.
 */
public class PageSize extends XmlElementHandler {
	public BigInteger width;
	public BigInteger height;
	public String orient;
	public BigInteger code;

	@Override
	public void parseAttributes(Attributes attrs) {
		width = number(attrs, "w");
		height = number(attrs, "h");
		// orient stays text, so no default orientation is applied when it is absent.
		orient = text(attrs, "orient");
		code = number(attrs, "code");
	}

	/**
	 * An absent attribute gives null. A value that is not an integer, such as "12240.5", or that
	 * falls outside the long range throws NumberFormatException.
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
		throw new RuntimeException("Element 'CT_PageSz' sholdn't have child element '" + name + "'!");
	}
}
