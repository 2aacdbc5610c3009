/*
 * Holds the six border edges of a table border set, one Border handler per known child name: top,
 * left, bottom, right and the inside horizontal and vertical lines. An edge stays null when its
 * element is absent, and a repeated edge replaces the earlier handler. Any other child name throws
 * a RuntimeException naming CT_TblBorders, and the element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableBorders extends XmlElementHandler {

	public Border top;

	public Border left;

	public Border bottom;

	public Border right;

	public Border insideH;

	public Border insideV;

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {

		if ("top".equals(name)) {
			top = new Border();
			return top;
		}

		if ("left".equals(name)) {
			left = new Border();
			return left;
		}

		if ("bottom".equals(name)) {
			bottom = new Border();
			return bottom;
		}

		if ("right".equals(name)) {
			right = new Border();
			return right;
		}

		if ("insideH".equals(name)) {
			insideH = new Border();
			return insideH;
		}

		if ("insideV".equals(name)) {
			insideV = new Border();
			return insideV;
		}

		throw new RuntimeException(

		"Element 'CT_TblBorders' sholdn't have child element '" + name + "'!");
	}

}
