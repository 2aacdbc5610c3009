package com.lanrobex.office.powerpoint.packaging.parts;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A part whose content is its element tree: the part is the handler of its document element.
 */
public abstract class PartRoot extends PartElement implements RecordSource {
	private static final long serialVersionUID = 1L;

	@Override
	public XmlElementHandler getHandler() {
		return this;
	}

	@Override
	public Object getContent() {
		return this;
	}
}
