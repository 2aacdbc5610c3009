/*
 * Copies the script-range font attributes, plain names and theme references alike, from the main
 * namespace into fields, with null where absent. Child elements are refused.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The fonts of a run (CT_Fonts) for each script range, by name or by theme font; each stays null
 * when absent.
 */
public class Fonts extends XmlElementHandler {
	public String hint;
	public String ascii;
	public String hAnsi;
	public String eastAsia;
	public String cs;
	public String asciiTheme;
	public String hAnsiTheme;
	public String eastAsiaTheme;
	public String csTheme;

	@Override
	public void parseAttributes(Attributes attrs) {
		hint = text(attrs, "hint");
		ascii = text(attrs, "ascii");
		hAnsi = text(attrs, "hAnsi");
		eastAsia = text(attrs, "eastAsia");
		cs = text(attrs, "cs");
		asciiTheme = text(attrs, "asciiTheme");
		hAnsiTheme = text(attrs, "hAnsiTheme");
		eastAsiaTheme = text(attrs, "eastAsiaTheme");
		// The attribute is read as "cstheme", all lower case, unlike the field and the other theme
		// attributes. Lookups are case-sensitive, so this exact spelling decides what is found.
		csTheme = text(attrs, "cstheme");
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		// Returns null for an absent attribute, so a run that names only some ranges leaves the
		// others null.
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Fonts' sholdn't have child element '" + name + "'!");
	}
}
