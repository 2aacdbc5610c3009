package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * A markup element known by its id alone (CT_Markup), such as the end of a custom XML range or a
 * comment reference.
 */
public class CustomXmlRangeEnd extends XmlElementHandler {
	public BigInteger id;

	@Override
	public void parseAttributes(Attributes attrs) {
		id = number(attrs, "id");
	}

	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Markup' sholdn't have child element '" + name + "'!");
	}
}
