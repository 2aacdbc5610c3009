package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A text setting kept as its val (CT_String and the other types that hold just a val). value stays
 * null when val is absent.
 */
public class StringValue extends XmlElementHandler {
	public String value;

	@Override
	public void parseAttributes(Attributes attrs) {
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (val != null) {
			value = new String(val);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_String' sholdn't have child element '" + name + "'!");
	}
}
