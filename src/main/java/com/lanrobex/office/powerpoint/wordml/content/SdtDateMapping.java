/*
 * Holds the raw val attribute of a date storage element and allows no children; SdtDateProperties
 * creates it for its storeMappedDataAs child.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SdtDateMapping extends XmlElementHandler {
	// Attribute value
	public String value;

	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (attrValue != null) {
			// Set only when val is present; otherwise value stays null.
			value = new String(attrValue);
		}
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		throw new RuntimeException("Element 'CT_SdtDateMappingType' sholdn't have child element '" + localName + "'!");
	}

}
