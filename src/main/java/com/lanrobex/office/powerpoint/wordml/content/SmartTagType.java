/*
 * Reads the three attributes of a smart tag type from the WordprocessingML namespace, each null
 * when absent. Any child element throws a RuntimeException, so the element must be empty.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A smart tag type used in the document (CT_SmartTagType).
 */
public class SmartTagType extends XmlElementHandler {
	public String namespaceuri;
	public String name;
	public String url;

	@Override
	public void parseAttributes(Attributes attrs) {
		namespaceuri = text(attrs, "namespaceuri");
		name = text(attrs, "name");
		url = text(attrs, "url");
	}

	/**
	 * Looks the attribute up by namespace and local name, so an unprefixed or differently
	 * namespaced attribute reads as null.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_SmartTagType' sholdn't have child element '" + name + "'!");
	}
}
