package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The root of the main document part, w:document (CT_Document): the page background and the body.
 */
public class Document extends XmlElementHandler {
	public Background background;
	public Body body;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("background".equals(name)) {
			background = new Background();
			return background;
		} else if ("body".equals(name)) {
			body = new Body();
			return body;
		}
		throw new RuntimeException("Element 'CT_Document' sholdn't have child element '" + name + "'!");
	}
}
