/*
 * Models a phantom. phantPr carries its display flags, and the e child is parsed as a full
 * MathArg. So the phantom's base can hold any math content, including further phantoms.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Phantom.
 * 
 */
public class MathPhant extends XmlElementHandler {
	public MathPhantPr phantPr;
	/**
	 * Filled from the e child, not from an element named base. It is null until e appears, and a
	 * repeated e replaces the earlier argument.
	 */
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		if ("phantPr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			phantPr = new MathPhantPr();
			return phantPr;
		}
		if ("e".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			base = new MathArg();
			return base;
		}
		throw new RuntimeException("Element 'CT_Phant' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
