package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * An embedded object in a run (CT_Object) with its original size in twentieths of a point. Its
 * content is skipped.
 */
public class EmbeddedObject extends XmlElementHandler {
	public BigInteger dxaOrig;
	public BigInteger dyaOrig;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attrs.getValue(ns, "dxaOrig");
		if (value != null) {
			dxaOrig = BigInteger.valueOf(Long.parseLong(value));
		}
		if ((value = attrs.getValue(ns, "dyaOrig")) != null) {
			dyaOrig = BigInteger.valueOf(Long.parseLong(value));
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
