package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A break in a run (CT_Br): type is page, column or textWrapping, clear says where a text wrapping
 * break resumes.
 */
public class LineBreak extends XmlElementHandler {
	public String type;
	public String clear;

	@Override
	public void parseAttributes(Attributes attrs) {
		type = text(attrs, "type");
		clear = text(attrs, "clear");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Br' sholdn't have child element '" + name + "'!");
	}
}
