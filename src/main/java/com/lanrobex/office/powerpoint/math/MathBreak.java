package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A manual line break in an equation (CT_ManualBreak): alnAt is the operator the next line aligns
 * at, null when absent.
 */
public class MathBreak extends XmlElementHandler {
	public String alignAt;

	@Override
	public void readAttributes(Attributes attributes) {
		String str = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "alnAt");
		if (str != null) {
			this.alignAt = new String(str);
		}
	}

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		throw new RuntimeException("Element 'CT_ManualBreak' sholdn't have child element '" + name + "'!");
	}
}
