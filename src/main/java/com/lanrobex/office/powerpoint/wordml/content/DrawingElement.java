package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A DrawingML object in a run (CT_Drawing). Only its place in the run is kept: its content is
 * skipped.
 */
public class DrawingElement extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
