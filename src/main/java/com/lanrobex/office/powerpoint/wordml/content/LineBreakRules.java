/*
 * Copies the element's lang and val attributes as plain text. The val string is stored whole,
 * without being split into characters or checked.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Characters a line may not start or end with (CT_Kinsoku) in a language.
 */
public class LineBreakRules extends XmlElementHandler {
	public String lang;
	public String val;

	@Override
	public void parseAttributes(Attributes attrs) {
		lang = text(attrs, "lang");
		val = text(attrs, "val");
	}

	/**
	 * Reads only the WordprocessingML namespace and returns null when the attribute is absent.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Kinsoku' sholdn't have child element '" + name + "'!");
	}
}
