/*
 * Parses a table property set without a change record. TablePropertiesChange nests this form under
 * its tblPr child. It accepts the same child names as TableProperties except tblPrChange, which
 * reaches the final RuntimeException here, so a recorded earlier state cannot hold another change.
 * Each match creates a fresh handler, stores it in its field and returns it. Absent elements leave
 * their fields null, and repeated ones overwrite the earlier handler.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class TablePropertiesBase extends XmlElementHandler {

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

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Names are compared exactly and case-sensitively as local names. Each appears once, so
		// the order of the checks does not change the result.
		if ("tblStyle".equals(name)) {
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
		if ("tblStyleRowBandSize".equals(name)) {
			rowBandSize = new DecimalNumber();
			return rowBandSize;
		}
		if ("tblStyleColBandSize".equals(name)) {
			colBandSize = new DecimalNumber();
			return colBandSize;
		}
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
		// The message names CT_TblPrBase, so a failure points at this handler and not at
		// TableProperties.
		throw new RuntimeException("Element 'CT_TblPrBase' sholdn't have child element '" + name + "'!");
	}

}
