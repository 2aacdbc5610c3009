package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The caption labels of the document (CT_Captions). Only their presence is kept: the labels are
 * skipped.
 */
public class Captions extends XmlElementHandler {

	@Override
	public XmlElementHandler createChild(String name) {
		return null;
	}
}
