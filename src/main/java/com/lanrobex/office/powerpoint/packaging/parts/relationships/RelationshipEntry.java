package com.lanrobex.office.powerpoint.packaging.parts.relationships;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * One relationship: its id, type URI, target (relative to the source part's folder, or an
 * outside URI) and target mode ("External", or null inside the package).
 */
public class RelationshipEntry extends XmlElementHandler {
	private static final long serialVersionUID = 1L;

	public String id;
	public String type;
	public String target;
	public String targetMode;

	@Override
	public void readAttributes(Attributes attrs) {
		id = attrs.getValue("Id");
		type = attrs.getValue("Type");
		target = attrs.getValue("Target");
		targetMode = attrs.getValue("TargetMode");
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Relationship' sholdn't have child element '" + name + "'!");
	}
}
