package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The placeholder of a structured document tag (CT_Placeholder): the glossary entry shown while it
 * is empty.
 */
public class PlaceholderElement extends XmlElementHandler {
	public StringValue docPart;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("docPart".equals(name)) {
			docPart = new StringValue();
			return docPart;
		}
		throw new RuntimeException("Element 'CT_Placeholder' sholdn't have child element '" + name + "'!");
	}
}
