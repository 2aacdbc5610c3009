/*
 * Creates handlers for the children of equation-array properties: baseJc, rSpRule and rSp become
 * MathString values kept as raw text, maxDist and objDist become OnOff flags, and ctrlPr becomes
 * ControlProps. Each handler is stored in its field and returned, fields for absent children stay
 * null, and unlisted names or names failing the namespace test throw.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_EqArrPr.
 */
public class EqArrayPropertiesParser extends XmlElementHandler {

	public MathString baseJustification;
	public OnOff maxDistribution;
	public OnOff objectDistribution;
	/**
	 * rowSpacingRule and rowSpacing are held as separate unparsed strings; nothing here relates
	 * one to the other.
	 */
	public MathString rowSpacingRule;
	public MathString rowSpacing;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("baseJc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			baseJustification = new MathString();
			return baseJustification;
		}
		if ("maxDist".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			maxDistribution = new OnOff();
			return maxDistribution;
		}
		if ("objDist".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			objectDistribution = new OnOff();
			return objectDistribution;
		}
		if ("rSpRule".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			rowSpacingRule = new MathString();
			return rowSpacingRule;
		}
		if ("rSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			rowSpacing = new MathString();
			return rowSpacing;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_EqArrPr' sholdn't have child element '" + localName + "'!");
	}
}
