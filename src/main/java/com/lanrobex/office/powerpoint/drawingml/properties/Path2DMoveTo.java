/*
 * Collects the point of a path move-to element: readAttributes reads nothing, and createChild
 * accepts only a pt child and stores it in point, so a second pt replaces the first.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Path2DMoveTo extends XmlElementHandler {
	public AdjPoint2D point;
	
	
	@Override
	public void readAttributes(Attributes attrs) {

	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("pt".equals(name)) {
			point = new AdjPoint2D();
			return point;
		}
		else {
			throw new RuntimeException("Element 'CT_Path2DMoveTo' sholdn't have child element '" + name + "'!");
		}
	}
}
