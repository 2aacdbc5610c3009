/*
 * Keeps the val attribute of a target screen size element as text and rejects every child element.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TargetScreenSize extends XmlElementHandler {

	public String value;

	@Override
	public void readAttributes(Attributes attrs) {
		// val is required. When it is absent, new String(null) throws NullPointerException, and
		// any present string is accepted without checks.
		String val = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"val");
		value = new String(val);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TargetScreenSz' sholdn't have child element '"
						+ name + "'!");
	}

}
