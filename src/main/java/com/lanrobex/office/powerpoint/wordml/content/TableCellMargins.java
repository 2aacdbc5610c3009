/*
 * Holds a table's default cell margins as four TableMeasure handlers, chosen by the child names
 * top, left, bottom and right. A missing side stays null, a repeated side overwrites the earlier
 * handler, and any other name throws a RuntimeException naming CT_TblCellMar. The element has no
 * attributes read.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableCellMargins extends XmlElementHandler {

	public TableMeasure top;

	public TableMeasure left;

	public TableMeasure bottom;

	public TableMeasure right;

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {

		if ("top".equals(name)) {
			top = new TableMeasure();
			return top;
		}

		if ("left".equals(name)) {
			left = new TableMeasure();
			return left;
		}

		if ("bottom".equals(name)) {
			bottom = new TableMeasure();
			return bottom;
		}

		if ("right".equals(name)) {
			right = new TableMeasure();
			return right;
		}

		throw new RuntimeException(
				"Element 'CT_TblCellMar' sholdn't have child element '" + name
						+ "'!");
	}

}
