/*
 * Records the preset name from prst and an optional avLst child, built as a ShapeAdjustList. prst
 * is required: when the attribute is absent, new String(null) throws NullPointerException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PresetGeometry2D extends XmlElementHandler {
	public String preset;
	public ShapeAdjustList avList;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_prst = attrs.getValue("prst");
		preset = new String(attr_prst);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("avLst".equals(name)) {
			avList = new ShapeAdjustList();
			return avList;
		}
		else {
			throw new RuntimeException("Element 'CT_PresetGeometry2D' sholdn't have child element '" + name + "'!");
		}
	}
}
