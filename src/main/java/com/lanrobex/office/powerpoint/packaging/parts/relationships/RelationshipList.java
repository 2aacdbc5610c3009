/*
 * Collects the Relationship children of a relationships element into one list as the parser asks
 * for their handlers.
 */
package com.lanrobex.office.powerpoint.packaging.parts.relationships;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The relationships of a part, in document order.
 */
public class RelationshipList extends XmlElementHandler {
	private static final long serialVersionUID = 1L;

	/**
	 * Each entry is added when createChild is called, before its attributes are read; entries with
	 * the same Id are all kept.
	 */
	public List<RelationshipEntry> relationships = new ArrayList<RelationshipEntry>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("Relationship".equals(name)) {
			RelationshipEntry entry = new RelationshipEntry();
			relationships.add(entry);
			return entry;
		}
		// Any other child name throws, which aborts the parse.
		throw new RuntimeException("Element 'CT_Relationships' sholdn't have child element '" + name + "'!");
	}
}
