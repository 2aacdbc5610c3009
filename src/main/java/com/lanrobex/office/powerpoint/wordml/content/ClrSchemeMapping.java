/*
 * Copies the twelve mapping attributes, each naming a theme colour, from the main namespace into
 * same-named fields, with null for any absent one. Child elements are refused.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Which theme colours stand for the document's background, text, accent and link colours
 * (CT_ColorSchemeMapping).
 */
public class ClrSchemeMapping extends XmlElementHandler {
	public String bg1;
	public String t1;
	public String bg2;
	public String t2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hyperlink;
	public String followedHyperlink;

	@Override
	public void parseAttributes(Attributes attrs) {
		// Each attribute is read on its own, so a partial mapping leaves only the missing slots
		// null, and nothing here fills in defaults.
		bg1 = text(attrs, "bg1");
		t1 = text(attrs, "t1");
		bg2 = text(attrs, "bg2");
		t2 = text(attrs, "t2");
		accent1 = text(attrs, "accent1");
		accent2 = text(attrs, "accent2");
		accent3 = text(attrs, "accent3");
		accent4 = text(attrs, "accent4");
		accent5 = text(attrs, "accent5");
		accent6 = text(attrs, "accent6");
		hyperlink = text(attrs, "hyperlink");
		followedHyperlink = text(attrs, "followedHyperlink");
	}

	/**
	 * Returns null rather than an empty string for an absent attribute, which lets callers tell
	 * absent from empty.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_ColorSchemeMapping' sholdn't have child element '" + name + "'!");
	}
}
