/*
 * Parses a ratio from the required n and d attributes into numerator and denominator longs. No
 * division happens here, so a zero d is stored as it is; children are rejected.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Ratio extends XmlElementHandler {
	public long numerator;
	public long denominator;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		this.numerator = Long.parseLong(attrs.getValue("n"));
		this.denominator = Long.parseLong(attrs.getValue("d"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Ratio' sholdn't have child element '" + name + "'!");
	}
}
