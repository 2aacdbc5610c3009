/*
 * Reads the properties of a combined sub- and superscript: alnScr into an OnOff and ctrlPr into a
 * ControlProps. Each is made fresh when createChild is asked for it and stored in a public field.
 * Other children throw, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SubSupScriptPropertiesParser extends XmlElementHandler {

	public OnOff alignmentScript;
	public ControlProps controlProperties;

	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("alnScr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			alignmentScript = new OnOff();
			return alignmentScript;
		}

		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
				"Element 'CT_SSubSupPr' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		// Unprefixed children reach the same checks with a null namespace, so their fate rests on
		// namespaceMatches.
		return createChild(null, localName);
	}


}
