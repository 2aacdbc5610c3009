package com.lanrobex.office.powerpoint.packaging.parts;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A part read from the package: the handler tree of its XML.
 */
public interface RecordSource {

	/**
	 * The handler of the part's document element.
	 */
	XmlElementHandler getHandler();

	/**
	 * What the part holds: the relationships of a relationships part, the element tree otherwise.
	 */
	Object getContent();
}
