/*
 * Collects a phantom's flags, each parsed as an OnOff handler under its own element name, plus
 * control properties. A flag field stays null when its element is missing. That lets a reader tell
 * an absent flag apart from one that is present with or without a val attribute.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Phantom properties.
 * 
 */
public class MathPhantPr extends XmlElementHandler {
	/**
	 * The field names differ from the element names. zeroWid maps to zeroWidth, zeroAsc to
	 * zeroAscent, zeroDesc to zeroDescent and transp to transparent, and that mapping lives only
	 * in createChild.
	 */
	public OnOff show;
	public OnOff zeroWidth;
	public OnOff zeroAscent;
	public OnOff zeroDescent;
	public OnOff transparent;
	public ControlProps ctrlPr;

	/**
	 * Each recognised element assigns its field, so a repeated flag element overwrites the earlier
	 * one. An element outside the six names, or in another namespace, throws.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String name) {
		if ("show".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			show = new OnOff();
			return show;
		}
		if ("zeroWid".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroWidth = new OnOff();
			return zeroWidth;
		}
		if ("zeroAsc".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroAscent = new OnOff();
			return zeroAscent;
		}
		if ("zeroDesc".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			zeroDescent = new OnOff();
			return zeroDescent;
		}
		if ("transp".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			transparent = new OnOff();
			return transparent;
		}
		if ("ctrlPr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new ControlProps();
			return ctrlPr;
		}
		throw new RuntimeException("Element 'CT_PhantPr' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
