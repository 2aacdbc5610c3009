/*
 * Creates handlers for the children of box properties: opEmu, noBreak, diff and aln become OnOff
 * flags, brk becomes a MathBreak, and ctrlPr becomes ControlProps. Each handler is saved in its
 * public field and returned; fields for absent children stay null, and a repeated child replaces
 * the earlier handler. Names outside this set, or failing the namespace test, throw.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Parser for CT_BoxPr.
 */
public class BoxPropertiesParser extends XmlElementHandler {

	public OnOff operatorEmulator;
	public OnOff noBreak;
	public OnOff differential;
	public MathBreak breakProperties;
	public OnOff alignment;
	public ControlProps controlProperties;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("opEmu".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			operatorEmulator = new OnOff();
			return operatorEmulator;
		}
		if ("noBreak".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			noBreak = new OnOff();
			return noBreak;
		}
		if ("diff".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			differential = new OnOff();
			return differential;
		}
		// brk is the one child here parsed as a MathBreak rather than an OnOff.
		if ("brk".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			breakProperties = new MathBreak();
			return breakProperties;
		}
		if ("aln".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			alignment = new OnOff();
			return alignment;
		}
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_BoxPr' sholdn't have child element '" + localName + "'!");
	}
}
