package com.lanrobex.office.powerpoint.packaging.parts;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipList;

/**
 * A relationships part (_rels/*.rels): the relationships of one part, or of the package.
 */
public class PackageRelationships extends RelationshipList implements RecordSource {
	private static final long serialVersionUID = 1L;

	@Override
	public XmlElementHandler getHandler() {
		return this;
	}

	@Override
	public RelationshipList getContent() {
		return this;
	}
}
