/*
 * Collects the document-wide math settings from m:mathPr while it is parsed. Each recognised child
 * element gets a new handler stored in its field, and the parser then fills that handler from the
 * element's attributes. A repeated element replaces the earlier handler, so the last one wins. Any
 * child not listed throws a RuntimeException and stops the parse.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Document-wide math settings (CT_MathPr). Absent elements leave their field null.
 */
public class MathProperties extends XmlElementHandler {

	/**
	 * Text-valued settings such as the font name and the break rules keep their val as a string,
	 * without parsing it.
	 */
	public MathString mathFont;
	public MathString breakBinary;
	public MathString breakBinarySubtraction;
	/**
	 * Flags keep their OnOff handler. Null means the element was absent, which is not the same as
	 * a present element whose val is off.
	 */
	public OnOff smallFraction;
	public OnOff displayDefault;
	/**
	 * Margins, spacing and the wrap indent are kept as val text, with no unit conversion here.
	 */
	public MathString leftMargin;
	public MathString rightMargin;
	public MathJc defaultJustification;
	public MathString preSpacing;
	public MathString postSpacing;
	public MathString interSpacing;
	public MathString intraSpacing;
	public MathString wrapIndent;
	public OnOff wrapRight;
	/**
	 * The limit locations keep their val text, such as undOvr or subSup.
	 */
	public MathString integralLimitLocation;
	public MathString naryLimitLocation;

	/**
	 * Children are matched by their local name within the math namespace. Each name is distinct,
	 * so the order of the checks does not change the result.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("mathFont".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			mathFont = new MathString();
			return mathFont;
		}
		if ("brkBin".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			breakBinary = new MathString();
			return breakBinary;
		}
		if ("brkBinSub".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			breakBinarySubtraction = new MathString();
			return breakBinarySubtraction;
		}
		if ("smallFrac".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			smallFraction = new OnOff();
			return smallFraction;
		}
		if ("dispDef".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			displayDefault = new OnOff();
			return displayDefault;
		}
		if ("lMargin".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			leftMargin = new MathString();
			return leftMargin;
		}
		if ("rMargin".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			rightMargin = new MathString();
			return rightMargin;
		}
		if ("defJc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			defaultJustification = new MathJc();
			return defaultJustification;
		}
		if ("preSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			preSpacing = new MathString();
			return preSpacing;
		}
		if ("postSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			postSpacing = new MathString();
			return postSpacing;
		}
		if ("interSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			interSpacing = new MathString();
			return interSpacing;
		}
		if ("intraSp".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			intraSpacing = new MathString();
			return intraSpacing;
		}
		if ("wrapIndent".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			wrapIndent = new MathString();
			return wrapIndent;
		}
		if ("wrapRight".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			wrapRight = new OnOff();
			return wrapRight;
		}
		if ("intLim".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			integralLimitLocation = new MathString();
			return integralLimitLocation;
		}
		if ("naryLim".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			naryLimitLocation = new MathString();
			return naryLimitLocation;
		}

		// Any other child is rejected here, so an unexpected element in mathPr stops the parse
		// instead of being skipped.
		throw new RuntimeException(
			"Element 'CT_MathPr' sholdn't have child element '" + localName + "'!");
	}
}
