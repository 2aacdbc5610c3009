package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The languages of text (CT_Language) for Latin, East Asian and complex script runs; each stays
 * null when absent.
 */
public class ThemeFontLang extends XmlElementHandler {
	public String val;
	public String eastAsia;
	public String bidi;

	@Override
	public void parseAttributes(Attributes attrs) {
		val = text(attrs, "val");
		eastAsia = text(attrs, "eastAsia");
		bidi = text(attrs, "bidi");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Language' sholdn't have child element '" + name + "'!");
	}
}
