/*
 * Copies the five tracked-change view attributes as plain text, without turning them into
 * booleans, so readers must interpret each value themselves.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Which kinds of tracked changes are shown (CT_TrackChangesView); each stays null when absent.
 */
public class RevisionView extends XmlElementHandler {
	public String markup;
	public String comments;
	public String insDel;
	public String formatting;
	public String inkAnnotations;

	@Override
	public void parseAttributes(Attributes attrs) {
		markup = text(attrs, "markup");
		comments = text(attrs, "comments");
		insDel = text(attrs, "insDel");
		formatting = text(attrs, "formatting");
		inkAnnotations = text(attrs, "inkAnnotations");
	}

	private static String text(Attributes attrs, String name) {
		// Only attributes in the WordprocessingML namespace match, so an unprefixed markup
		// attribute has an empty namespace URI and leaves markup null.
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Every child name throws, so this element is read for its attributes only.
		throw new RuntimeException("Element 'CT_TrackChangesView' sholdn't have child element '" + name + "'!");
	}
}
