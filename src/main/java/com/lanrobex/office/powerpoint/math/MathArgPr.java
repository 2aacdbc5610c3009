/*
 * Holds the properties of a math argument. Its only recognised child, argSz in the math namespace,
 * is stored in argSize, and any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Math argument properties.
 * 
 */
public class MathArgPr extends XmlElementHandler {
	public ArgSize argSize;

	/**
	 * A repeated argSz replaces the stored one. argSize stays null when the element has no
	 * children.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String name) {
		if ("argSz".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			argSize = new ArgSize();
			return argSize;
		}
		throw new RuntimeException("Element 'CT_OMathArgPr' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	/**
	 * Passes a null URI to createChild, so matching relies on matchesNamespace accepting it.
	 */
	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
