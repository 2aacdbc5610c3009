/*
 * Reads the attributes of one markup range end into fields: id becomes a BigInteger and
 * displacedByCustomXml stays text, and each is null when its attribute is absent. Attributes are
 * looked up only in the WordprocessingML namespace, and the element takes no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * The end (or a start without a name) of an annotated range (CT_MarkupRange): the id that pairs it
 * with its other end.
 */
public class RangeEnd extends XmlElementHandler {
	public BigInteger id;
	public String displacedByCustomXml;

	@Override
	public void parseAttributes(Attributes attrs) {
		id = number(attrs, "id");
		displacedByCustomXml = text(attrs, "displacedByCustomXml");
	}

	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		// Long.parseLong limits id to the long range, so "7" gives 7 while "12345678901234567890"
		// throws NumberFormatException.
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_MarkupRange' sholdn't have child element '" + name + "'!");
	}
}
