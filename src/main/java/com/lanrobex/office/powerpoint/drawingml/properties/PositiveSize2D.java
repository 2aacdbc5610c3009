/*
 * Reads a size from the required cx and cy attributes as longs; a missing or malformed value makes
 * parseLong throw NumberFormatException, and children are rejected.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PositiveSize2D extends XmlElementHandler {
	public long cx;
	public long cy;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		cx = Long.parseLong(attrs.getValue("cx"));
		cy = Long.parseLong(attrs.getValue("cy"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_PositiveSize2D' sholdn't have child element '" + name + "'!");
	}
}
