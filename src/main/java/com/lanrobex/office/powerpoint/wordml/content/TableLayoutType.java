/*
 * Keeps a table layout element's type attribute as text, or null when it is absent, and rejects
 * every child element. The value is not checked against any allowed list, so any string is
 * accepted.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableLayoutType extends XmlElementHandler {

	public String type;

	@Override
	public void readAttributes(Attributes attrs) {
		String val = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"type");
		if (val != null)
			type = new String(val);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TblLayoutType' sholdn't have child element '"
						+ name + "'!");
	}

}
