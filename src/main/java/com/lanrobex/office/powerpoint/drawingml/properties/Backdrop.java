package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for the backdrop plane of a 3D scene (a:backdrop). Its content is not kept: the parser skips it.
 */
public class Backdrop extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
