/*
 * Holds the val attribute of a section type element as its raw string and accepts no child
 * elements; SectPr and SectPrBase create it for their type child.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SectType extends XmlElementHandler {
	// Value
	public String value;
	
	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (attrValue != null) {
			// The field is left null when val is missing, so readers must treat null as unset.
			value = new String(attrValue);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName) {
		throw new RuntimeException("Element 'CT_SectType' sholdn't have child element '" + localName + "'!");
	}
}
