/*
 * Handles an element that takes no attributes and no children: parseAttributes reads nothing, and
 * createChildByName throws for every child name.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ShapeDefaults extends XmlElementHandler {

	@Override
	public XmlElementHandler createChildByName(String name) {
		throw new RuntimeException("Element 'CT_ShapeDefaults' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void parseAttributes(Attributes attributes) {
		
	}

}
