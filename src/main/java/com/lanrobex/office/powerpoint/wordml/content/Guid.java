/*
 * Reads the optional val attribute of a GUID element as raw text and rejects every child element
 * with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class Guid extends XmlElementHandler {
    public String value;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // A missing val is allowed here and simply leaves value unchanged, null on a fresh object.
        String str = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if(str != null)
            value = new String(str);
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_Guid' sholdn't have child element '" + tName + "'!");
    }
}
