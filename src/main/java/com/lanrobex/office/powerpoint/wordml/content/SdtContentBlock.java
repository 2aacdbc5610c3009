package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a structured document tag around blocks, rows or cells (CT_SdtContentBlock,
 * CT_SdtContentRow, CT_SdtContentCell): block content as in a header or footer, plus the rows or
 * cells it holds in a table.
 */
public class SdtContentBlock extends HeaderFooter {
    public List<TableRow> rows = new ArrayList<TableRow>();
    public List<TableCell> cells = new ArrayList<TableCell>();

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("tr".equals(tName)) {
            TableRow row = new TableRow();
            rows.add(row);
            return row;
        } else if ("tc".equals(tName)) {
            TableCell cell = new TableCell();
            cells.add(cell);
            return cell;
        }
        return super.createChild(tName);
    }
}
