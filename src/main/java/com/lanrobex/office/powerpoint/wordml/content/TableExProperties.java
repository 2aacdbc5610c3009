/*
 * Receives table property exceptions (CT_TblPrEx in the error text). Each recognized child name
 * creates a handler of a fixed type, stores it in one field and returns it. A missing element
 * leaves its field null, and a repeated one replaces the earlier handler. The accepted names are
 * those of TableExPropertiesBase plus tblPrExChange, which fills exPropertiesChange.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableExProperties extends XmlElementHandler {

	public TableMeasure width;

	public Justification justification;

	public TableMeasure cellSpacing;

	public TableMeasure indent;

	public TableBorders borders;

	public Shd shading;

	public TableLayoutType layoutType;

	public TableCellMargins cellMargins;

	public ShortHexNumber look;

	public TableExPropertiesChange exPropertiesChange;

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// tblW, tblCellSpacing and tblInd all produce a TableMeasure. Which measure a value is
		// comes only from the field that holds it.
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
		// This is the only child that TableExPropertiesBase does not accept.
		if ("tblPrExChange".equals(name)) {
			exPropertiesChange = new TableExPropertiesChange();
			return exPropertiesChange;
		}
		// Any name not matched above throws, including null, since every equals call is false for
		// it.
		throw new RuntimeException(
				"Element 'CT_TblPrEx' sholdn't have child element '" + name
						+ "'!");
	}

}
