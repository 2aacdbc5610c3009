/*
 * Holds a preset text shape's prst name and its optional avLst adjustments as a ShapeAdjustList.
 * prst must be present, because new String(null) throws NullPointerException, and any other child
 * throws.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PresetTextShape extends XmlElementHandler {
	public String preset;
	public ShapeAdjustList avList;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_prst = attrs.getValue("prst");
		this.preset = new String(attr_prst);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("avLst".equals(name)) {
			this.avList = new ShapeAdjustList();
			return this.avList;
		}
		else {
			throw new RuntimeException("Element 'CT_PresetTextShape' sholdn't have child element '" + name + "'!");
		}
	}
}
