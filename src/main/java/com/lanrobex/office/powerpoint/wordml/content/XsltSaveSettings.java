package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The transform the document is saved through (CT_SaveThroughXslt): a part named by r:id, or an
 * installed solution. Both stay null when absent.
 */
public class XsltSaveSettings extends XmlElementHandler {
	public String relationshipId;
	public String solutionID;

	@Override
	public void parseAttributes(Attributes attrs) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			relationshipId = new String(value);
		}
		if ((value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "solutionID")) != null) {
			solutionID = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_SaveThroughXslt' sholdn't have child element '" + name + "'!");
	}
}
