/*
 * Collects row-level settings from w:trPr. Each recognised child gets a fresh handler, stored in
 * its field and returned for the parser to fill. trPrChange is accepted but returns null, so its
 * content is not kept here, and any unrecognised child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Properties of a table row (CT_TrPr). Absent elements leave their field null, and a repeated
 * element replaces the earlier value.
 */
public class TableRowProperties extends XmlElementHandler {
	public ConditionalFormat cnfStyle;
	public DecimalNumber divId;
	public DecimalNumber gridBefore;
	public DecimalNumber gridAfter;
	/**
	 * wBefore and wAfter map to these two fields; each is a TableMeasure holding a width and its
	 * unit type.
	 */
	public TableMeasure widthBefore;
	public TableMeasure widthAfter;
	public OnOffValue cantSplit;
	public Height height;
	public OnOffValue tableHeader;
	/**
	 * Read from tblCellSpacing and kept as a TableMeasure, like the before and after widths.
	 */
	public TableMeasure cellSpacing;
	public Justification justification;
	public OnOffValue hidden;
	/**
	 * ins and del use RunTrackChange, the same type as the cell insert and delete markers in
	 * TableCellProperties.
	 */
	public RunTrackChange ins;
	public RunTrackChange del;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("cnfStyle".equals(name)) {
			cnfStyle = new ConditionalFormat();
			return cnfStyle;
		} else if ("divId".equals(name)) {
			divId = new DecimalNumber();
			return divId;
		} else if ("gridBefore".equals(name)) {
			gridBefore = new DecimalNumber();
			return gridBefore;
		} else if ("gridAfter".equals(name)) {
			gridAfter = new DecimalNumber();
			return gridAfter;
		} else if ("wBefore".equals(name)) {
			widthBefore = new TableMeasure();
			return widthBefore;
		} else if ("wAfter".equals(name)) {
			widthAfter = new TableMeasure();
			return widthAfter;
		} else if ("cantSplit".equals(name)) {
			cantSplit = new OnOffValue();
			return cantSplit;
		} else if ("trHeight".equals(name)) {
			height = new Height();
			return height;
		} else if ("tblHeader".equals(name)) {
			tableHeader = new OnOffValue();
			return tableHeader;
		} else if ("tblCellSpacing".equals(name)) {
			cellSpacing = new TableMeasure();
			return cellSpacing;
		} else if ("jc".equals(name)) {
			justification = new Justification();
			return justification;
		} else if ("hidden".equals(name)) {
			hidden = new OnOffValue();
			return hidden;
		} else if ("ins".equals(name)) {
			ins = new RunTrackChange();
			return ins;
		} else if ("del".equals(name)) {
			del = new RunTrackChange();
			return del;
		} else if ("trPrChange".equals(name)) {
			// Returning null skips trPrChange rather than failing on it.
			return null;
		} else {
			throw new RuntimeException("Element 'CT_TrPr' sholdn't have child element '" + name + "'!");
		}
	}
}
