/*
 * Keeps the val attribute of a math justification element as a raw string. The element takes no
 * children, so createChild throws for every name.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Math justification.
 */
public class MathJc extends XmlElementHandler {
	public String value;

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_OMathJc' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
		// The lookup is namespace-aware and asks only for val qualified with the math namespace.
		// An unqualified val is not found by it, and value then stays null.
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
