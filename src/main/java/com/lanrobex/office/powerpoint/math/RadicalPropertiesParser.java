/*
 * Reads radical properties: degHide is parsed into an OnOff and ctrlPr into a ControlProps. Each
 * is created fresh when createChild is asked for it and held in a public field for whoever reads
 * the radical. Any other child throws, and the element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser for CT_RadPr
 */

public class RadicalPropertiesParser extends XmlElementHandler {

	/**
	 * Stays null when no degHide child appears, so a reader must treat absent and
	 * present-but-parsed as different cases.
	 */
	public OnOff degreeHide;
	public ControlProps controlProperties;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("degHide".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			degreeHide = new OnOff();
			return degreeHide;
		}
		
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}


		throw new RuntimeException(
			"Element 'CT_RadPr' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}

}
