package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for no fill (a, an empty element.
 */
public class NoFill extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'noFill):CT_NoFillProperties' sholdn't have child element '" + name + "'!");
	}
}
