/*
 * Reads a WordprocessingML shading element's attributes into public fields, looking each one up by
 * the main namespace URI and local name. An attribute under another namespace, or with no
 * namespace, is not found. Only val is read unconditionally. The other eight fields stay null when
 * their attribute is missing. Tint and shade values are stored as the raw bytes of the attribute
 * text, not as parsed numbers, and the element accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Shd extends XmlElementHandler {
	
	/**
	 * Set by every successful parseAttributes call; the other fields may remain null.
	 */
	public String val;
	public String color;
	public String themeColor;
	public byte[] themeTint;
	public byte[] themeShade;
	public String fill;
	public String themeFill;
	public byte[] themeFillTint;
	public byte[] themeFillShade;

	@Override
	public XmlElementHandler createChildByName(String name) {
		throw new RuntimeException("Element 'CT_Shd' sholdn't have child element '" + name + "'!");}

	@Override
	public void parseAttributes(Attributes attributes) {
		String val_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is required: if it is missing, getValue returns null and new String(null) throws
		// NullPointerException before any optional attribute is read.
		this.val = new String(val_0);
		String color_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		if (color_0 != null) {
			this.color = new String(color_0);
		}
		String themeColor_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if (themeColor_0 != null) {
			this.themeColor = new String(themeColor_0);
		}
		String themeTint_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if (themeTint_0 != null) {
			// getBytes encodes with the platform default charset, so a text value "BF" becomes the
			// two character bytes 0x42 and 0x46, not one parsed byte; the other byte[] fields
			// below follow the same rule.
			this.themeTint = new String(themeTint_0).getBytes();
		}
		String themeShade_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if (themeShade_0 != null) {
			this.themeShade = new String(themeShade_0).getBytes();
		}
		String fill_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill");
		if (fill_0 != null) {
			// Colour and fill text is copied as given, with no format check.
			this.fill = new String(fill_0);
		}
		String themeFill_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFill");
		if (themeFill_0 != null) {
			this.themeFill = new String(themeFill_0);
		}
		String themeFillTint_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillTint");
		if (themeFillTint_0 != null) {
			this.themeFillTint = new String(themeFillTint_0).getBytes();
		}
		String themeFillShade_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillShade");
		if (themeFillShade_0 != null) {
			this.themeFillShade = new String(themeFillShade_0).getBytes();
		}}

}
