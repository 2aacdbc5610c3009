/*
 * Parses the same table property exception children as TableExProperties, minus tblPrExChange,
 * which here falls through to the RuntimeException naming CT_TblPrExBase. Each match creates a
 * handler, stores it in its field and returns it. Absent elements leave their fields null, and
 * repeated ones overwrite the earlier handler. No attributes are read.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableExPropertiesBase extends XmlElementHandler {

	public TableMeasure width;

	public Justification justification;

	public TableMeasure cellSpacing;

	public TableMeasure indent;

	public TableBorders borders;

	public Shd shading;

	public TableLayoutType layoutType;

	public TableCellMargins cellMargins;

	public ShortHexNumber look;

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Names are compared exactly and case-sensitively. Each name appears once, so the order of
		// the checks does not change which handler is chosen.
		if ("tblW".equals(name)) {
			width = new TableMeasure();
			return width;
		}
		if ("jc".equals(name)) {
			justification = new Justification();
			return justification;
		}
		if ("tblCellSpacing".equals(name)) {
			cellSpacing = new TableMeasure();
			return cellSpacing;
		}
		if ("tblInd".equals(name)) {
			indent = new TableMeasure();
			return indent;
		}
		if ("tblBorders".equals(name)) {
			borders = new TableBorders();
			return borders;
		}
		if ("shd".equals(name)) {
			shading = new Shd();
			return shading;
		}
		if ("tblLayout".equals(name)) {
			layoutType = new TableLayoutType();
			return layoutType;
		}
		if ("tblCellMar".equals(name)) {
			cellMargins = new TableCellMargins();
			return cellMargins;
		}
		if ("tblLook".equals(name)) {
			look = new ShortHexNumber();
			return look;
		}
		throw new RuntimeException(
				"Element 'CT_TblPrExBase' sholdn't have child element '" + name
						+ "'!");
	}

}
