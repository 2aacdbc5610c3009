package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for the camera of a 3D scene (a:camera). Its content is not kept: the parser skips it.
 */
public class Camera extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
