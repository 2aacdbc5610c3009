/*
 * Reads paragraph spacing from attributes alone. The numeric attributes become BigInteger, the
 * autospacing flags and the line rule stay as raw text, and any child element throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Paragraph spacing (CT_Spacing) in twentieths of a point, or hundredths of a line for the *Lines
 * values; each stays null when absent.
 */
public class Spacing extends XmlElementHandler {
	public BigInteger before;
	public BigInteger beforeLines;
	public String beforeAutospacing;
	public BigInteger after;
	public BigInteger afterLines;
	public String afterAutospacing;
	/**
	 * Its meaning depends on lineRule, which is kept as text and is not applied here.
	 */
	public BigInteger line;
	public String lineRule;

	@Override
	public void parseAttributes(Attributes attrs) {
		before = number(attrs, "before");
		beforeLines = number(attrs, "beforeLines");
		beforeAutospacing = text(attrs, "beforeAutospacing");
		after = number(attrs, "after");
		afterLines = number(attrs, "afterLines");
		afterAutospacing = text(attrs, "afterAutospacing");
		line = number(attrs, "line");
		lineRule = text(attrs, "lineRule");
	}

	/**
	 * Parses through Long.parseLong, so the text must be a whole number within the range of a
	 * long; otherwise NumberFormatException escapes parseAttributes. For example, before="240"
	 * gives 240.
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
		throw new RuntimeException("Element 'CT_Spacing' sholdn't have child element '" + name + "'!");
	}
}
