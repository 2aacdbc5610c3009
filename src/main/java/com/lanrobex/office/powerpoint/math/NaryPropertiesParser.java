/*
 * Records the m:naryPr settings as handlers, one for each child element, each left null when its
 * element is absent. MathModelBuilder reads the character, the limit location, both hide flags and
 * ctrlPr from here. An unknown child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_NaryPr: the operator character and where its limits go (undOvr or subSup).
 */
public class NaryPropertiesParser extends XmlElementHandler {

	public MathString character;
	/**
	 * Kept as text. The builder maps it to a LimitType by exact constant name, so a value that is
	 * not a constant name throws there.
	 */
	public MathString limitLocation;
	public OnOff grow;
	/**
	 * The builder counts a bare subHide or supHide element as on.
	 */
	public OnOff subscriptHide;
	public OnOff superscriptHide;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("chr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			character = new MathString();
			return character;
		}
		if ("limLoc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			limitLocation = new MathString();
			return limitLocation;
		}
		if ("grow".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			grow = new OnOff();
			return grow;
		}
		if ("subHide".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			subscriptHide = new OnOff();
			return subscriptHide;
		}
		if ("supHide".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			superscriptHide = new OnOff();
			return superscriptHide;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_NaryPr' sholdn't have child element '" + localName + "'!");
	}
}
