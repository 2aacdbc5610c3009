/*
 * Reads the six attributes of a writing style as text, each null when absent. Any child throws a
 * RuntimeException, so the element must be empty.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A grammar checking style in use (CT_WritingStyle).
 */
public class WritingStyle extends XmlElementHandler {
	public String lang;
	public String vendorID;
	public String dllVersion;
	public String nlCheck;
	public String checkStyle;
	public String appName;

	@Override
	public void parseAttributes(Attributes attrs) {
		lang = text(attrs, "lang");
		vendorID = text(attrs, "vendorID");
		dllVersion = text(attrs, "dllVersion");
		nlCheck = text(attrs, "nlCheck");
		checkStyle = text(attrs, "checkStyle");
		appName = text(attrs, "appName");
	}

	/**
	 * Looks attributes up in the WordprocessingML namespace only, so an attribute in another
	 * namespace or in none reads as null.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_WritingStyle' sholdn't have child element '" + name + "'!");
	}
}
