package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The body of the document or of a glossary entry (CT_Body): block content as in a header or
 * footer, and the properties of the last section.
 */
public class Body extends HeaderFooter {
    public SectPr sectPr;

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("sectPr".equals(tName)) {
            sectPr = new SectPr();
            return sectPr;
        }
        return super.createChild(tName);
    }
}
