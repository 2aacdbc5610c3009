/*
 * Gathers the pt points of a quadratic Bezier path element: each pt child becomes a new AdjPoint2D
 * appended to points in document order, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Path2DQuadBezierTo extends XmlElementHandler {

	public List<AdjPoint2D> points = new ArrayList<AdjPoint2D>();

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("pt".equals(name)) {
			AdjPoint2D point = new AdjPoint2D();
			points.add(point);
			return point;
		}
		else {
			throw new RuntimeException("Element 'CT_Path2DQuadBezierTo' sholdn't have child element '" + name + "'!");
		}
	}
}
