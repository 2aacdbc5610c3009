package com.lanrobex.office.powerpoint.ooxml.parser.schema;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The custom XML schemas the document names (CT_SchemaLibrary). The schema locations are not kept:
 * its content is skipped.
 */
public class SchemaLibrary extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
