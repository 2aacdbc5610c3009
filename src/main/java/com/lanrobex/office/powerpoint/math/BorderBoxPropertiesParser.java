/*
 * Turns each child of the border-box properties into a handler: the four hide flags and the four
 * strike flags each become an OnOff, and ctrlPr becomes ControlProps. The short element names in
 * the XML, such as hideBot, strikeH and strikeTLBR, are mapped to longer field names here, so a
 * lookup by element name has to go through this table. Any unlisted child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_BorderBoxPr: which sides are hidden and which strikes are drawn.
 */
public class BorderBoxPropertiesParser extends XmlElementHandler {

	/**
	 * Each flag stays null unless its element appears, so null marks an absent element rather than
	 * a false value.
	 */
	public OnOff hideTop;
	public OnOff hideBottom;
	public OnOff hideLeft;
	public OnOff hideRight;
	public OnOff strikeHorizontal;
	public OnOff strikeVertical;
	public OnOff strikeBottomLeftToTopRight;
	public OnOff strikeTopLeftToBottomRight;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("hideTop".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			hideTop = new OnOff();
			return hideTop;
		}
		if ("hideBot".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			hideBottom = new OnOff();
			return hideBottom;
		}
		if ("hideLeft".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			hideLeft = new OnOff();
			return hideLeft;
		}
		if ("hideRight".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			hideRight = new OnOff();
			return hideRight;
		}
		if ("strikeH".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			strikeHorizontal = new OnOff();
			return strikeHorizontal;
		}
		if ("strikeV".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			strikeVertical = new OnOff();
			return strikeVertical;
		}
		if ("strikeBLTR".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			strikeBottomLeftToTopRight = new OnOff();
			return strikeBottomLeftToTopRight;
		}
		if ("strikeTLBR".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			strikeTopLeftToBottomRight = new OnOff();
			return strikeTopLeftToBottomRight;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		// Any name not listed above, or a listed name that fails the math namespace test, ends
		// here and aborts the parse of this element.
		throw new RuntimeException(
			"Element 'CT_BorderBoxPr' sholdn't have child element '" + localName + "'!");
	}
}
