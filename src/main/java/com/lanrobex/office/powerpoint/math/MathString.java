package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A math setting that holds just m:val (CT_String, CT_Char, CT_Integer2 and the enumerated math
 * types), kept as its text. value stays null when val is absent.
 */
public class MathString extends XmlElementHandler {
	public String value;

	@Override
	public void readAttributes(Attributes attributes) {
		String str = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (str != null) {
			this.value = new String(str);
		}
	}

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_String' sholdn't have child element '" + name + "'!");
	}
}
