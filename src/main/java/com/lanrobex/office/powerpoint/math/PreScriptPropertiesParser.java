/*
 * Handles a pre-script properties block whose only accepted child is ctrlPr. That child is parsed
 * into a new ControlProps kept in controlProperties; any other name or namespace throws, and the
 * element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PreScriptPropertiesParser extends XmlElementHandler {

	public ControlProps controlProperties;
	
	@Override
	public void setAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		if ("ctrlPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			controlProperties = new ControlProps();
			return controlProperties;
		}

		throw new RuntimeException(
			"Element 'CT_SPrePr' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		// Passes null as the namespace, so an unprefixed ctrlPr is accepted only if
		// namespaceMatches accepts null.
		return createChild(null, localName);
	}

}
