/*
 * Stores the required val attribute of a childless element as the default-charset bytes of its
 * text. For example, "00FF" gives four bytes, and a missing val makes new String(null) throw
 * NullPointerException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ShortHexNumber extends XmlElementHandler {
	
	public byte[] value;

	@Override
	public XmlElementHandler createChildByName(String name) {
		throw new RuntimeException("Element 'CT_ShortHexNumber' sholdn't have child element '" + name + "'!");}

	@Override
	public void parseAttributes(Attributes attributes) {
		String value_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		this.value = new String(value_0).getBytes();
		
	}

}
