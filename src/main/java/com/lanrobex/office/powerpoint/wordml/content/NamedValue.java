package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A named value: an attribute of custom XML or a smart tag (CT_Attr), a document variable
 * (CT_DocVar) or a compatibility setting (CT_CompatSetting).
 */
public class NamedValue extends XmlElementHandler {
	public String uri;
	public String name;
	public String val;

	@Override
	public void parseAttributes(Attributes attrs) {
		uri = text(attrs, "uri");
		name = text(attrs, "name");
		val = text(attrs, "val");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Attr' sholdn't have child element '" + name + "'!");
	}
}
