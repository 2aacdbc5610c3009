/*
 * Holds the same column list as TableGrid but without a change record. Only gridCol children are
 * accepted, appended in document order, and tblGridChange or any other name throws.
 * TableGridChange uses this class for its nested tblGrid.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TableGridBase extends XmlElementHandler {

	public List<TableGridColumn> gridColumns = new ArrayList<TableGridColumn>();

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("gridCol".equals(name)) {
			TableGridColumn gridColumn = new TableGridColumn();
			gridColumns.add(gridColumn);
			return gridColumn;
		}
		throw new RuntimeException(
				"Element 'CT_TblGridBase' sholdn't have child element '" + name
						+ "'!");
	}

}
