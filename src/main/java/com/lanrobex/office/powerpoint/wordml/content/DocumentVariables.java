package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The document variables (CT_DocVars), each a name and a value, in document order.
 */
public class DocumentVariables extends XmlElementHandler {
	public List<NamedValue> variables = new ArrayList<NamedValue>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("docVar".equals(name)) {
			NamedValue item = new NamedValue();
			variables.add(item);
			return item;
		} else {
			throw new RuntimeException("Element 'CT_DocVars' sholdn't have child element '" + name + "'!");
		}
	}
}
