/*
 * Holds a run-level structured document tag split into properties, end-mark properties and run
 * content. Each child gets a new handler that is stored in its field and returned for the caller
 * to fill.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SdtRun extends XmlElementHandler {
	// Run Contents
	public SdtContentRun sdtContent;

	// Run Properties for Run Separator Mark in Structured Document Tag
	public SdtEndPr sdtEndPr;

	// Structured Document Tag Properties
	public SdtPr sdtPr;

	@Override
	public void applyAttributes(Attributes attr) {
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		if ("sdtPr".equals(localName)) {
			sdtPr = new SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(localName)) {
			sdtEndPr = new SdtEndPr();
			return sdtEndPr;
		} else if ("sdtContent".equals(localName)) {
			// The same sdtContent name maps to SdtContentRun here, while SdtRow maps it to
			// SdtContentBlock.
			sdtContent = new SdtContentRun();
			return sdtContent;
		} else {
			throw new RuntimeException("Element 'CT_SdtRun' sholdn't have child element '" + localName + "'!");
		}
	}
}
