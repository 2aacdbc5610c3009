package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for a bevel of a 3D shape (a:bevelT, a:bevelB). Its content is not kept: the parser skips it.
 */
public class BevelElement extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
