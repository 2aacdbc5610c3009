package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * An on/off setting (CT_OnOff). The element alone means on; val "false", "0" or "off" turns it off.
 */
public class OnOffValue extends XmlElementHandler {
	public boolean value;

	@Override
	public void parseAttributes(Attributes attrs) {
		String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		value = val == null || !("false".equals(val) || "0".equals(val) || "off".equals(val));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_OnOff' sholdn't have child element '" + name + "'!");
	}
}
