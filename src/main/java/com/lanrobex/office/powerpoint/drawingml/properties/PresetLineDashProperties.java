/*
 * Keeps the val attribute of a preset line dash as text and leaves value null when it is absent;
 * the element takes no children, so createChild always throws.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PresetLineDashProperties extends XmlElementHandler {
	public String value;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_val = attrs.getValue("val");
		if (attr_val != null) {
			this.value = new String(attr_val);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_PresetLineDashProperties' sholdn't have child element '" + name + "'!");
	}
}
