/*
 * Parses a point from the required x and y attributes into longs; a missing or non-numeric value
 * makes Long.parseLong throw NumberFormatException, and any child element throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Point2D extends XmlElementHandler {
	public long x;
	public long y;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		this.x = Long.parseLong(attrs.getValue("x"));
		this.y = Long.parseLong(attrs.getValue("y"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Point2D' sholdn't have child element '" + name + "'!");
	}
}
