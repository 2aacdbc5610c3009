package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for an effect container (a:effectDag). Its content is not kept: the parser skips it.
 */
public class EffectDag extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
