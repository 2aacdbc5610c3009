/*
 * Copies the element's spelling and grammar attributes as text, each null when absent. Neither
 * value is checked against clean or dirty.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Whether spelling and grammar have been checked (CT_Proof): clean or dirty.
 */
public class ProofState extends XmlElementHandler {
	public String spelling;
	public String grammar;

	@Override
	public void parseAttributes(Attributes attrs) {
		spelling = text(attrs, "spelling");
		grammar = text(attrs, "grammar");
	}

	/**
	 * Both attributes are read from the WordprocessingML namespace only, so an attribute in no
	 * namespace reads as null.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Proof' sholdn't have child element '" + name + "'!");
	}
}
