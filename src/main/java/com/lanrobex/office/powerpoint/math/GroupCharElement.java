/*
 * Collects the properties and base of an m:groupChr while it is parsed. Each recognised child gets
 * a new handler kept in a field, so a repeated child replaces the earlier one. MathModelBuilder
 * reads both fields, and any unexpected child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_GroupChr: a character, such as a brace, above or below its base.
 */
public class GroupCharElement extends XmlElementHandler {

	public GroupCharPropertiesParser groupCharProperties;
	public MathArg base;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("groupChrPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			groupCharProperties = new GroupCharPropertiesParser();
			return groupCharProperties;
		}
		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			base = new MathArg();
			return base;
		}

		throw new RuntimeException(
			"Element 'CT_GroupChr' sholdn't have child element '" + localName + "'!");
	}
}
