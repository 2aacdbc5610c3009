package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * An empty marker element (CT_Empty): only its presence counts.
 */
public class ForceUpgrade extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Empty' sholdn't have child element '" + name + "'!");
	}
}
