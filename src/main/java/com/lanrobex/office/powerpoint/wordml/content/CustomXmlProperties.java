package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties of custom XML or a smart tag (CT_CustomXmlPr, CT_SmartTagPr): placeholder text and the
 * element's attributes.
 */
public class CustomXmlProperties extends XmlElementHandler {
	public StringValue placeholder;
	public List<NamedValue> attributes = new ArrayList<NamedValue>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("placeholder".equals(name)) {
			placeholder = new StringValue();
			return placeholder;
		} else if ("attr".equals(name)) {
			NamedValue attr = new NamedValue();
			attributes.add(attr);
			return attr;
		}
		throw new RuntimeException("Element 'CT_CustomXmlPr' sholdn't have child element '" + name + "'!");
	}
}
