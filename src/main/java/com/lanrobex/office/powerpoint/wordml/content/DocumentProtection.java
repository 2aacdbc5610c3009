/*
 * Copies the protection attributes from the main namespace, each optional and null when absent. A
 * text helper reads the strings and a number helper reads spinCount. Child elements are refused.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * Editing restrictions of the document (CT_DocProtect): what may be edited, whether it is
 * enforced, and the password hash; each stays null when absent.
 */
public class DocumentProtection extends XmlElementHandler {
	public String edit;
	public String formatting;
	public String enforcement;
	public String algorithmName;
	public String hashValue;
	public String saltValue;
	public BigInteger spinCount;

	@Override
	public void parseAttributes(Attributes attrs) {
		edit = text(attrs, "edit");
		formatting = text(attrs, "formatting");
		enforcement = text(attrs, "enforcement");
		algorithmName = text(attrs, "algorithmName");
		// The hash and salt are kept as the attribute text without decoding, and nothing here
		// checks or applies the protection.
		hashValue = text(attrs, "hashValue");
		saltValue = text(attrs, "saltValue");
		// spinCount goes through long, so spinCount="100000" gives 100000, and a non-numeric value
		// throws NumberFormatException.
		spinCount = number(attrs, "spinCount");
	}

	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_DocProtect' sholdn't have child element '" + name + "'!");
	}
}
