/*
 * Reads the single required val attribute of a footnote position element as raw text; child
 * elements are rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class FootnotePosition extends XmlElementHandler {
    public String value;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // val is required: when it is missing, new String(null) throws NullPointerException.
        value = new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_FtnPos' sholdn't have child element '" + tName + "'!");
    }
}
