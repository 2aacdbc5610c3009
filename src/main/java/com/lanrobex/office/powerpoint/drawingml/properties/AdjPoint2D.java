package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A point of a custom geometry. Each coordinate is a number or the name of a guide, so both are
 * kept as text.
 */
public class AdjPoint2D extends XmlElementHandler {
	public String x;
	public String y;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		this.x = attrs.getValue("x");
		this.y = attrs.getValue("y");
	}
	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_AdjPoint2D' sholdn't have child element '" + name + "'!");
	}
}
