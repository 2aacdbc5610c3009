/*
 * Collects the run-level math properties of a math rPr. createChild matches each child by local
 * name and namespace, creates a handler of the matching type, keeps it in that child's field and
 * returns it to be filled; any other child throws. A field stays null when its child never
 * appears.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class MathRunPropertiesParser extends XmlElementHandler {

	/**
	 * lit, nor and aln all use OnOff but land in separate fields, so only the element name tells
	 * them apart.
	 */
	public OnOff literalText;
	public OnOff normalText;
	public MathScript script;
	public MathStyle style;
	
    public MathBreak breakProperties;
    public OnOff alignment;
	
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("lit".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			literalText = new OnOff();
			return literalText;
		}
		if ("nor".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			normalText = new OnOff();
			return normalText;
		}
		if ("scr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			script = new MathScript();
			return  script;
		}
		if ("sty".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			style = new MathStyle();
			return style;
		}
        if ("brk".equals(localName)  && namespaceMatches(MATH_NS, uri)) {
            breakProperties = new MathBreak();
            return breakProperties;
        }
        if ("aln".equals(localName)  && namespaceMatches(MATH_NS, uri)) {
            alignment = new OnOff();
            return alignment;
        }
        
        
		// The message carries only the local name, so a known name such as lit in the wrong
		// namespace reads the same as an unknown element.
		throw new RuntimeException(
			"Element 'CT_RPR' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		// An unprefixed child is checked with a null namespace, so whether it is accepted depends
		// on how namespaceMatches treats null.
		return createChild(null, localName);
	}

	
}
