/*
 * Parses the element's twelve attributes, all numeric, into BigInteger fields in one pass of
 * parseAttributes. start/end and left/right are read side by side, and neither pair takes
 * precedence over the other. Any child element is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Paragraph indentation (CT_Ind) in twentieths of a point, or hundredths of a character for the
 * *Chars values; each stays null when absent.
 */
public class Indent extends XmlElementHandler {
	public BigInteger start;
	public BigInteger startChars;
	public BigInteger end;
	public BigInteger endChars;
	public BigInteger left;
	public BigInteger leftChars;
	public BigInteger right;
	public BigInteger rightChars;
	public BigInteger hanging;
	public BigInteger hangingChars;
	public BigInteger firstLine;
	public BigInteger firstLineChars;

	@Override
	public void parseAttributes(Attributes attrs) {
		start = number(attrs, "start");
		startChars = number(attrs, "startChars");
		end = number(attrs, "end");
		endChars = number(attrs, "endChars");
		left = number(attrs, "left");
		leftChars = number(attrs, "leftChars");
		right = number(attrs, "right");
		rightChars = number(attrs, "rightChars");
		hanging = number(attrs, "hanging");
		hangingChars = number(attrs, "hangingChars");
		firstLine = number(attrs, "firstLine");
		firstLineChars = number(attrs, "firstLineChars");
	}

	/**
	 * A missing attribute yields null. A present one goes through Long.parseLong, so "-360" gives
	 * -360, and a non-integer value throws NumberFormatException.
	 */
	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Ind' sholdn't have child element '" + name + "'!");
	}
}
