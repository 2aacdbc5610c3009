/*
 * Reads a grid change record: its id attribute and a nested tblGrid parsed as a TableGridBase.
 * Because TableGridBase rejects tblGridChange, a recorded grid cannot contain another change.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class TableGridChange extends XmlElementHandler {

	public BigInteger id;

	public TableGridBase tableGrid;

	@Override
	public void readAttributes(Attributes attrs) {
		// A missing id reaches Long.parseLong as null, which throws NumberFormatException, so the
		// attribute is required here. A present value such as "3" becomes 3.
		String val = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"id");
		id = BigInteger.valueOf(Long.parseLong(val));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("tblGrid".equals(name)) {
			tableGrid = new TableGridBase();
			return tableGrid;
		}
		throw new RuntimeException(
				"Element 'CT_TblGridChange' sholdn't have child element '"
						+ name + "'!");
	}

}
