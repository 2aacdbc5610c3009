package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The document's default run properties (CT_RPrDefault); runProperties stays null without an rPr.
 */
public class RunPropertiesDefault extends XmlElementHandler {
	public RunProperties runProperties;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("rPr".equals(name)) {
			runProperties = new RunProperties();
			return runProperties;
		}
		throw new RuntimeException("Element 'CT_RPrDefault' sholdn't have child element '" + name + "'!");
	}
}
