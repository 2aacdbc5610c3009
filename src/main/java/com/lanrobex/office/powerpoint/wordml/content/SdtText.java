/*
 * Holds the settings of a plain text control. Only the multiLine attribute is read, kept as its
 * raw string rather than converted to a boolean, and no child elements are allowed.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SdtText extends XmlElementHandler {
	// Whether multiple lines are allowed
	public String multiLine;
	
	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "multiLine");
		if (attrValue != null) {
			multiLine = new String(attrValue);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName) {
		throw new RuntimeException("Element 'CT_SdtText' sholdn't have child element '" + localName + "'!");
	}
	
}
