/*
 * Copies the element's id and displacedByCustomXml attributes as text. Nothing in this class
 * matches it to a PermStart with the same id.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The end of a range that may be edited (CT_Perm), paired with its start by id.
 */
public class PermEnd extends XmlElementHandler {
	/**
	 * id is kept as text rather than a number, so "07" stays "07" and is not read as 7.
	 */
	public String id;
	public String displacedByCustomXml;

	@Override
	public void parseAttributes(Attributes attrs) {
		id = text(attrs, "id");
		displacedByCustomXml = text(attrs, "displacedByCustomXml");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Perm' sholdn't have child element '" + name + "'!");
	}
}
