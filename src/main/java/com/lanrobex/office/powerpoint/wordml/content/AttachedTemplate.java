/*
 * Reads the required r:id of a relationship reference and allows no child elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A reference to another part (CT_Rel) by the required relationship id r:id.
 */
public class AttachedTemplate extends XmlElementHandler {
	public String relationshipId;

	@Override
	public void parseAttributes(Attributes attrs) {
		// Without r:id, getValue returns null and new String throws NullPointerException, so the
		// element must carry it.
		relationshipId = new String(attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Rel' sholdn't have child element '" + name + "'!");
	}
}
