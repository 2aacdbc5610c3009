/*
 * Handles an accent element in the math namespace. For each child it is asked about, createChild
 * builds a fresh handler for the properties child (accPr) or the base child (e), stores it in a
 * public field and returns it. A caller can then read the parsed children from accentProperties
 * and base; any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class AccentParser extends XmlElementHandler {

	public AccentProperties accentProperties;
	public MathArg base;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		// A second accPr or e replaces the earlier handler, so only the last one's content is
		// kept.
		if ("accPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			accentProperties = new AccentProperties();
			return accentProperties;
		}

		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}


		// Unknown children throw, and XmlHandlerParser skips them.
		throw new RuntimeException(
			"Element 'CT_Acc' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}


}
