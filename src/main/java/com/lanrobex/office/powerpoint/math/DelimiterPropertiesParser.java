/*
 * Builds handlers for the children of delimiter properties: begChr, sepChr, endChr and shp each
 * become a MathString, grow becomes an OnOff, and ctrlPr becomes ControlProps. Each is kept in its
 * field and returned; a repeated child overwrites the earlier one, and unlisted children throw.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_DPr: the begin, separator and end characters.
 */
public class DelimiterPropertiesParser extends XmlElementHandler {

	/**
	 * Each character field stays null when its element is absent; this class supplies no default
	 * character.
	 */
	public MathString beginCharacter;
	public MathString separatorCharacter;
	public MathString endCharacter;
	public OnOff grow;
	/**
	 * Holds the raw shp value as text, unparsed.
	 */
	public MathString shape;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("begChr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			beginCharacter = new MathString();
			return beginCharacter;
		}
		if ("sepChr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			separatorCharacter = new MathString();
			return separatorCharacter;
		}
		if ("endChr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			endCharacter = new MathString();
			return endCharacter;
		}
		if ("grow".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			grow = new OnOff();
			return grow;
		}
		if ("shp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			shape = new MathString();
			return shape;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_DPr' sholdn't have child element '" + localName + "'!");
	}
}
