/*
 * Reads the required integer val attribute of a half-point measure element into a BigInteger and
 * rejects every child element.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class HalfPointMeasure extends XmlElementHandler {
    public java.math.BigInteger value;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // val "24" gives 24; a missing val, non-integer text or a value beyond the long range
        // makes Long.parseLong throw NumberFormatException.
        value = java.math.BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val")));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_HpsMeasure' sholdn't have child element '" + tName + "'!");
    }
}
