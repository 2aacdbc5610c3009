/*
 * Holds one entry of a drop-down or combo box list, read from its displayText and value
 * attributes; it accepts no child elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SdtListItem extends XmlElementHandler {
	// Display Text for List Item
	public String displayText;

	// Contents of List Item
	public String value;

	@Override
	public void applyAttributes(Attributes attr) {
		// Each attribute is read independently, so an item with only value set keeps displayText
		// null, and vice versa.
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displayText");
		if (attrValue != null) {
			displayText = new String(attrValue);
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "value");
		if (attrValue != null) {
			value = new String(attrValue);
		}
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		throw new RuntimeException("Element 'CT_SdtListItem' sholdn't have child element '" + localName + "'!");
	}

	
}
