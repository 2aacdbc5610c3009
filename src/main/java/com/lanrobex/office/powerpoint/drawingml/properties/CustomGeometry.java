package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for a custom geometry (a:custGeom). Its content is not kept: the parser skips it.
 */
public class CustomGeometry extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
