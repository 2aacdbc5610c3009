/*
 * Parses a three-coordinate point from the x, y and z attributes as longs, in that order. All
 * three are required, since parseLong throws NumberFormatException on null or non-numeric text,
 * and children are rejected.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Point3D extends XmlElementHandler {
	public long x;
	public long y;
	public long z;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		this.x = Long.parseLong(attrs.getValue("x"));
		this.y = Long.parseLong(attrs.getValue("y"));
		this.z = Long.parseLong(attrs.getValue("z"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Point3D' sholdn't have child element '" + name + "'!");
	}
}
