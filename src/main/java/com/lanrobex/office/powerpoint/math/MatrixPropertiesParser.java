/*
 * Holds the settings of m:mPr as parsed handlers, one field for each child element. A field is
 * null while its element is absent, and a repeated element replaces the earlier handler.
 * MathModelBuilder takes the column count and alignment from mcs and the text format from ctrlPr.
 * Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_MPr: alignment, spacing and the column groups of a matrix.
 */
public class MatrixPropertiesParser extends XmlElementHandler {

	public MathString baseJustification;
	public OnOff placeholderHide;
	/**
	 * Spacing rules and amounts stay as val text and are not converted.
	 */
	public MathString rowSpacingRule;
	public MathString columnGapRule;
	public MathString rowSpacing;
	public MathString columnSpacing;
	public MathString columnGap;
	/**
	 * Null when mcs is absent, and the builder then counts the first row's cells instead.
	 */
	public MatrixColumnsParser columns;
	/**
	 * Its run properties set the text format of the whole matrix.
	 */
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("baseJc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			baseJustification = new MathString();
			return baseJustification;
		}
		if ("plcHide".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			placeholderHide = new OnOff();
			return placeholderHide;
		}
		if ("rSpRule".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			rowSpacingRule = new MathString();
			return rowSpacingRule;
		}
		if ("cGpRule".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			columnGapRule = new MathString();
			return columnGapRule;
		}
		if ("rSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			rowSpacing = new MathString();
			return rowSpacing;
		}
		if ("cSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			columnSpacing = new MathString();
			return columnSpacing;
		}
		if ("cGp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			columnGap = new MathString();
			return columnGap;
		}
		if ("mcs".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			columns = new MatrixColumnsParser();
			return columns;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_MPr' sholdn't have child element '" + localName + "'!");
	}
}
