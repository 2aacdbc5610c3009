package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Custom XML markup around blocks, rows or cells (CT_CustomXmlBlock, CT_CustomXmlRow,
 * CT_CustomXmlCell): its element name and properties, block content as in a header or footer,
 * and the rows or cells it holds in a table.
 */
public class CustomXml extends HeaderFooter {
    public String uri;
    public String element;
    public CustomXmlProperties customXmlPr;
    public List<TableRow> rows = new ArrayList<TableRow>();
    public List<TableCell> cells = new ArrayList<TableCell>();

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
        if (value != null)
            uri = new String(value);
        element = new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element"));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("customXmlPr".equals(tName)) {
            customXmlPr = new CustomXmlProperties();
            return customXmlPr;
        } else if ("tr".equals(tName)) {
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
