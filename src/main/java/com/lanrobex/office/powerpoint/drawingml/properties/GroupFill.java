package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for the fill of the enclosing group (a, an empty element.
 */
public class GroupFill extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'grpFill):CT_GroupFillProperties' sholdn't have child element '" + name + "'!");
	}
}
