/*
 * Stores the chr, pos, vertJc and ctrlPr settings of a group character as they are parsed. A field
 * stays null when its element is absent, and MathModelBuilder then uses its own fallbacks, such as
 * bot for the position. A repeated element replaces the earlier handler.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_GroupChrPr.
 */
public class GroupCharPropertiesParser extends XmlElementHandler {

	public MathString character;
	public MathString position;
	public MathString verticalJustification;
	/**
	 * Run properties read from here set the size, colour and bold of the group character.
	 */
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("chr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			character = new MathString();
			return character;
		}
		if ("pos".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			position = new MathString();
			return position;
		}
		if ("vertJc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			verticalJustification = new MathString();
			return verticalJustification;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_GroupChrPr' sholdn't have child element '" + localName + "'!");
	}
}
