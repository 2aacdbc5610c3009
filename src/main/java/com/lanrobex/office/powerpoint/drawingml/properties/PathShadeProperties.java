/*
 * Holds a path shade's optional path attribute and its fillToRect child; path stays null when the
 * attribute is absent, createChild builds a RelativeRect for fillToRect, and every other child
 * name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PathShadeProperties extends XmlElementHandler {
	public String path;
	public RelativeRect fillToRect;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_path = attrs.getValue("path");
		if (attr_path != null) {
			this.path = new String(attr_path);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("fillToRect".equals(name)) {
			this.fillToRect = new RelativeRect();
			return this.fillToRect;
		}
		else {
			throw new RuntimeException("Element 'CT_PathShadeProperties' sholdn't have child element '" + name + "'!");
		}
	}
}
