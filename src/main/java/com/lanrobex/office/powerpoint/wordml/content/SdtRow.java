/*
 * Holds a row-level structured document tag as three parts: properties, end-mark properties and
 * block content. Each part is created when its child element appears, and the tag has no
 * attributes.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SdtRow extends XmlElementHandler {
	public SdtContentBlock sdtContent;
	public SdtEndPr sdtEndPr;
	public SdtPr sdtPr;

	@Override
	public void applyAttributes(Attributes attr) {
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		// Each part is a single field, so a repeated child replaces the earlier handler instead of
		// adding to it.
		if ("sdtPr".equals(localName)) {
			sdtPr = new SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(localName)) {
			sdtEndPr = new SdtEndPr();
			return sdtEndPr;
		} else if ("sdtContent".equals(localName)) {
			sdtContent = new SdtContentBlock();
			return sdtContent;
		} else {
			throw new RuntimeException("Element 'CT_SdtRow' sholdn't have child element '" + localName + "'!");
		}
	}
}
