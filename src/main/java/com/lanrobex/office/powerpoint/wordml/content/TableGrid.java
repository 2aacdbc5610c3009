/*
 * Collects a table grid. Each gridCol child becomes a TableGridColumn appended in document order,
 * so index i of gridColumns is the i-th column. An optional tblGridChange is kept in
 * tableGridChange, and a repeated one replaces the earlier. Any other name throws.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TableGrid extends XmlElementHandler {

	public TableGridChange tableGridChange;

	public List<TableGridColumn> gridColumns = new ArrayList<TableGridColumn>();

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Columns are counted as they arrive, and nothing limits how many a grid may hold.
		if ("gridCol".equals(name)) {
			TableGridColumn gridtableGridColumn = new TableGridColumn();
			gridColumns.add(gridtableGridColumn);
			return gridtableGridColumn;
		}
		if ("tblGridChange".equals(name)) {
			tableGridChange = new TableGridChange();
			return tableGridChange;
		}
		throw new RuntimeException(
				"Element 'CT_TblGrid' sholdn't have child element '" + name
						+ "'!");
	}

}
