/*
 * Copies the element's type attribute as text. A start marker and its end marker are separate
 * elements, and they are not paired here.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Where a spelling or grammar error starts or ends (CT_ProofErr).
 */
public class ProofError extends XmlElementHandler {
	public String type;

	@Override
	public void parseAttributes(Attributes attrs) {
		type = text(attrs, "type");
	}

	/**
	 * Returns null when type is absent from the WordprocessingML namespace.
	 */
	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_ProofErr' sholdn't have child element '" + name + "'!");
	}
}
