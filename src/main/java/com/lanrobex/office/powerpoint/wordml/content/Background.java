package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The page background (CT_Background): an RRGGBB colour or a theme colour; each stays null when
 * absent. A background drawing is skipped.
 */
public class Background extends XmlElementHandler {
	public String color;
	public String themeColor;
	public String themeTint;
	public String themeShade;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attrs.getValue(ns, "color");
		if (value != null) {
			color = new String(value);
		}
		if ((value = attrs.getValue(ns, "themeColor")) != null) {
			themeColor = new String(value);
		}
		if ((value = attrs.getValue(ns, "themeTint")) != null) {
			themeTint = new String(value);
		}
		if ((value = attrs.getValue(ns, "themeShade")) != null) {
			themeShade = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
