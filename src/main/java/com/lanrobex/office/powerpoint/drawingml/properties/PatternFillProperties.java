/*
 * Reads a pattern fill: the optional prst attribute goes into preset, and the fgClr and bgClr
 * children go into separate ColorChoice handlers that createChild returns for further parsing. A
 * missing attribute or child leaves its field null, a repeated child replaces the earlier handler,
 * and any other child throws.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PatternFillProperties extends XmlElementHandler {
	public String preset;
	public ColorChoice fgColor;
	public ColorChoice bgColor;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_prst = attrs.getValue("prst");
		if (attr_prst != null) {
			this.preset = new String(attr_prst);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("fgClr".equals(name)) {
			this.fgColor = new ColorChoice();
			return this.fgColor;
		}
		else if ("bgClr".equals(name)) {
			this.bgColor = new ColorChoice();
			return this.bgColor;
		}
		else {
			throw new RuntimeException("Element 'CT_PatternFillProperties' sholdn't have child element '" + name + "'!");
		}
	}
}
