/*
 * Reads the required val attribute of a childless element into a BigInteger by way of a signed
 * long.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class SignedTwipsMeasure extends XmlElementHandler {
	
	public BigInteger value;

	@Override
	public XmlElementHandler createChildByName(String name) {
		throw new RuntimeException("Element 'CT_SignedTwipsMeasure' sholdn't have child element '" + name + "'!");}

	@Override
	public void parseAttributes(Attributes attributes) {
		String value_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// "-720" parses to -720. Any value outside long range, any non-digit text or a missing
		// attribute makes Long.parseLong throw NumberFormatException, and value is left unchanged.
		this.value = BigInteger.valueOf(Long.parseLong(value_0));}

}
