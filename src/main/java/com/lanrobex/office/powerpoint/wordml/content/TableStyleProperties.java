/*
 * Holds what a table style applies to one region of a table. parseAttributes reads the required
 * type, and createChild fills one field per property group, with a repeated group replacing the
 * earlier one. Unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * The properties a table style gives one part of a table (CT_TblStylePr), such as the first
 * row or the odd columns, named by type.
 */
public class TableStyleProperties extends XmlElementHandler {
	public String type;
	public ParagraphProperties paragraphProperties;
	public RunProperties runProperties;
	public TableProperties tableProperties;
	public TableRowProperties rowProperties;
	public TableCellProperties cellProperties;

	@Override
	public void parseAttributes(Attributes attrs) {
		// type is required: when it is absent, getValue returns null and the String constructor
		// throws NullPointerException.
		type = new String(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// The five groups use the same handlers as a Style's own pPr, rPr, tblPr, trPr and tcPr.
		if ("pPr".equals(name)) {
			paragraphProperties = new ParagraphProperties();
			return paragraphProperties;
		} else if ("rPr".equals(name)) {
			runProperties = new RunProperties();
			return runProperties;
		} else if ("tblPr".equals(name)) {
			tableProperties = new TableProperties();
			return tableProperties;
		} else if ("trPr".equals(name)) {
			rowProperties = new TableRowProperties();
			return rowProperties;
		} else if ("tcPr".equals(name)) {
			cellProperties = new TableCellProperties();
			return cellProperties;
		} else {
			throw new RuntimeException("Element 'CT_TblStylePr' sholdn't have child element '" + name + "'!");
		}
	}
}
