/*
 * Parses a preset shadow: required prst text, optional dist and dir numbers, and a color child.
 * createChild routes each of six color element names to its own field and handler and returns that
 * handler; an unknown name throws.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PresetShadowEffect extends XmlElementHandler {
	public String preset;
	/**
	 * dist and dir stay 0 unless their attributes are present.
	 */
	public long dist = 0;
	public int dir = 0;
	
	public ScRgbColor2 scrgbColor;
	public SrgbColor srgbColor;
	public HslColor hslColor;
	public SysColor sysColor;
	public SchemeColor schemeColor;
	public ScRgbColor prstColor;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_prst = attrs.getValue("prst");
		// prst is required: without it, new String(null) throws NullPointerException before dist
		// and dir are read.
		this.preset = new String(attr_prst);
		
		String attr_dist = attrs.getValue("dist");
		if (attr_dist != null) {
			this.dist = Long.parseLong(attr_dist);
		}
		
		String attr_dir = attrs.getValue("dir");
		if (attr_dir != null) {
			this.dir = Integer.parseInt(attr_dir);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Each color name writes only its own field, so several color fields end up set if more
		// than one color child appears.
		if ("scrgbClr".equals(name)) {
			this.scrgbColor = new ScRgbColor2();
			return this.scrgbColor;
		}
		else if ("srgbClr".equals(name)) {
			this.srgbColor = new SrgbColor();
			return this.srgbColor;
		}
		else if ("hslClr".equals(name)) {
			this.hslColor = new HslColor();
			return this.hslColor;
		}
		else if ("sysClr".equals(name)) {
			this.sysColor = new SysColor();
			return this.sysColor;
		}
		else if ("schemeClr".equals(name)) {
			this.schemeColor = new SchemeColor();
			return this.schemeColor;
		}
		else if ("prstClr".equals(name)) {
			this.prstColor = new ScRgbColor();
			return this.prstColor;
		}
		else {
			throw new RuntimeException("Element 'CT_PresetShadowEffect' sholdn't have child element '" + name + "'!");
		}
	}
}
