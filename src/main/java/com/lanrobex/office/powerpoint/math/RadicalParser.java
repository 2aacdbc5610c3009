/*
 * Parses a radical. The radPr child gives its properties, deg its degree and e the expression
 * under the sign. Each is stored in its own field as a new handler and returned to be filled, and
 * any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser for CT_Rad
 */

public class RadicalParser extends XmlElementHandler {

	public RadicalPropertiesParser radicalProperties;

	/**
	 * degree and base share the MathArg type, so only the element name decides which is filled.
	 * Either field stays null when its child is absent, so readers must check before use.
	 */
	public MathArg degree;
	public MathArg base;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("radPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			radicalProperties = new RadicalPropertiesParser();
			return radicalProperties;
		}
		
		
		if ("deg".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			degree = new MathArg();
			return degree;
		}

		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_Rad' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}


}
