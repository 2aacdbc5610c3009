/*
 * Stores the raw val string of a math on/off element without turning it into a boolean. The
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * General type for OMath on/off values.
 * 
 */
public class OnOff extends XmlElementHandler {
	public String value;

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_OnOff' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
		// Reads only val qualified with the math namespace. value stays null when that attribute
		// is missing, so the caller decides what an element without val means.
		String str = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (str != null) {
			this.value = new String(str);
		}
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
