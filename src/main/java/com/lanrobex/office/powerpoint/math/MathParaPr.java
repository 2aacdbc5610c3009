/*
 * Holds math paragraph properties, of which only the jc child in the math namespace is recognised.
 * It is kept as a MathJc, and any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Math paragraph properties.
 * 
 */
public class MathParaPr extends XmlElementHandler {
	public MathJc jc;

	/**
	 * jc is assigned rather than collected, so the last jc wins and the field stays null when none
	 * appears.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String name) {
		if ("jc".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			jc = new MathJc();
			return jc;
		}
		throw new RuntimeException("Element 'CT_OMathParaPr' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
