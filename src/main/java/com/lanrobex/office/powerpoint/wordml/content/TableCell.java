package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A table cell (CT_Tc): its properties and its block content, read as in a header or footer.
 */
public class TableCell extends HeaderFooter {
    public TableCellProperties cellProperties;

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("tcPr".equals(tName)) {
            cellProperties = new TableCellProperties();
            return cellProperties;
        }
        return super.createChild(tName);
    }
}
