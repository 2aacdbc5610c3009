package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A smart tag (CT_SmartTagRun): the same shape as run-level custom XML, with its properties in
 * smartTagPr.
 */
public class SmartTag extends CustomXmlRun {

	@Override
	public XmlElementHandler createChild(String localName) {
		if ("smartTagPr".equals(localName)) {
			this.customXmlPr = new CustomXmlProperties();
			return this.customXmlPr;
		}
		return super.createChild(localName);
	}
}
