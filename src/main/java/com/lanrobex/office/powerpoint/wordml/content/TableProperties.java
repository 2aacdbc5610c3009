/*
 * Gathers a table's formatting properties (CT_TblPr in the error text), created by Table for its
 * tblPr child. Each known child name gets a fresh handler of a fixed type, which is stored in one
 * field and returned. A field stays null when its element is missing and is overwritten if the
 * element repeats. The accepted names are those of TablePropertiesBase plus tblPrChange.
 * tblPrChange produces a TablePropertiesChange whose earlier property set is a
 * TablePropertiesBase, so a change record cannot nest another change.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TableProperties extends XmlElementHandler {

	public StringValue tableStyle;

	public TableFloatingPosition floatingPosition;

	public TableOverlap overlap;

	public OnOffValue bidiVisual;

	public DecimalNumber rowBandSize;

	public DecimalNumber colBandSize;

	public TableMeasure width;

	public Justification justification;

	public TableMeasure cellSpacing;

	public TableMeasure indent;

	public TableBorders borders;

	public Shd shading;

	public TableLayoutType layoutType;

	public TableCellMargins cellMargins;

	public ShortHexNumber look;

	/**
	 * Set from tblPrChange, and null when the properties carry no recorded change.
	 */
	public TablePropertiesChange propertiesChange;

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("tblStyle".equals(name)) {
			// tblStyle is read with the StringValue handler.
			tableStyle = new StringValue();
			return tableStyle;
		}
		if ("tblpPr".equals(name)) {
			floatingPosition = new TableFloatingPosition();
			return floatingPosition;
		}
		if ("tblOverlap".equals(name)) {
			overlap = new TableOverlap();
			return overlap;
		}
		if ("bidiVisual".equals(name)) {
			bidiVisual = new OnOffValue();
			return bidiVisual;
		}
		// Row and column band sizes share the DecimalNumber type. Which band a value belongs to
		// follows only from its field.
		if ("tblStyleRowBandSize".equals(name)) {
			rowBandSize = new DecimalNumber();
			return rowBandSize;
		}
		if ("tblStyleColBandSize".equals(name)) {
			colBandSize = new DecimalNumber();
			return colBandSize;
		}
		// tblW, tblCellSpacing and tblInd all produce a TableMeasure, and only the field tells
		// them apart.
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
		if ("tblPrChange".equals(name)) {
			propertiesChange = new TablePropertiesChange();
			return propertiesChange;
		}
		// Unknown children throw, and XmlHandlerParser skips them.
		throw new RuntimeException("Element 'CT_TblPr' sholdn't have child element '" + name + "'!");
	}

}
