/*
 * Builds the cell property model as the parser meets each child of w:tcPr. createChild creates the
 * handler for a known name, stores it in its field and returns it for the parser to fill. headers,
 * cellMerge and tcPrChange return null instead of a handler, and any other name throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Properties of a table cell (CT_TcPr). Absent elements leave their field null, and a repeated
 * element replaces the earlier value. vMerge shares the val-only shape of hMerge.
 */
public class TableCellProperties extends XmlElementHandler {
	public ConditionalFormat cnfStyle;
	public TableMeasure width;
	/**
	 * Kept as the raw decimal element and not checked against the table grid here.
	 */
	public DecimalNumber gridSpan;
	public HorizontalMerge hMerge;
	/**
	 * Tell the two merges apart by field, not by type: code that checks for instances of
	 * HorizontalMerge matches this field too.
	 */
	public HorizontalMerge vMerge;
	public TableBorders borders;
	public Shd shading;
	public OnOffValue noWrap;
	public TableCellMargins margins;
	public TextDirection textDirection;
	public OnOffValue fitText;
	public VerticalAlignment verticalAlignment;
	public OnOffValue hideMark;
	public RunTrackChange cellIns;
	public RunTrackChange cellDel;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("cnfStyle".equals(name)) {
			cnfStyle = new ConditionalFormat();
			return cnfStyle;
		} else if ("tcW".equals(name)) {
			width = new TableMeasure();
			return width;
		} else if ("gridSpan".equals(name)) {
			gridSpan = new DecimalNumber();
			return gridSpan;
		} else if ("hMerge".equals(name)) {
			hMerge = new HorizontalMerge();
			return hMerge;
		} else if ("vMerge".equals(name)) {
			vMerge = new HorizontalMerge();
			return vMerge;
		} else if ("tcBorders".equals(name)) {
			borders = new TableBorders();
			return borders;
		} else if ("shd".equals(name)) {
			shading = new Shd();
			return shading;
		} else if ("noWrap".equals(name)) {
			noWrap = new OnOffValue();
			return noWrap;
		} else if ("tcMar".equals(name)) {
			margins = new TableCellMargins();
			return margins;
		} else if ("textDirection".equals(name)) {
			textDirection = new TextDirection();
			return textDirection;
		} else if ("tcFitText".equals(name)) {
			fitText = new OnOffValue();
			return fitText;
		} else if ("vAlign".equals(name)) {
			verticalAlignment = new VerticalAlignment();
			return verticalAlignment;
		} else if ("hideMark".equals(name)) {
			hideMark = new OnOffValue();
			return hideMark;
		} else if ("cellIns".equals(name)) {
			cellIns = new RunTrackChange();
			return cellIns;
		} else if ("cellDel".equals(name)) {
			cellDel = new RunTrackChange();
			return cellDel;
		} else if ("headers".equals(name) || "cellMerge".equals(name) || "tcPrChange".equals(name)) {
			return null;
		} else {
			throw new RuntimeException("Element 'CT_TcPr' sholdn't have child element '" + name + "'!");
		}
	}
}
