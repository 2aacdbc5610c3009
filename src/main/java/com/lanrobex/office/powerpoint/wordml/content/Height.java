/*
 * Reads a height element's two optional attributes: val as an integer and hRule as raw text. Any
 * child element is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class Height extends XmlElementHandler {
    public java.math.BigInteger value;
    public String heightRule;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        String str;
        // When val is absent, value stays null; when present it must fit in a long, e.g. "360"
        // gives 360, otherwise Long.parseLong throws NumberFormatException.
        if((str = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")) != null)
        value = java.math.BigInteger.valueOf(Long.parseLong(str));

        // hRule is stored unchecked and stays null when absent.
        if((str = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule")) != null)
        heightRule = new String(str);
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_Height' sholdn't have child element '" + tName + "'!");
    }
}
