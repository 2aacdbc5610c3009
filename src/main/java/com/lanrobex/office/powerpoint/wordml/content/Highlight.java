/*
 * Reads the required val attribute of a highlight element as raw text and rejects every child
 * element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class Highlight extends XmlElementHandler {
    public String value;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // A missing val makes new String throw NullPointerException.
        value = new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_Highlight' sholdn't have child element '" + tName + "'!");
    }
}
