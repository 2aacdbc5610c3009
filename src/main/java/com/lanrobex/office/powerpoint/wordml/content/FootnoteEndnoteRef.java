/*
 * Parses a footnote or endnote reference element: it keeps the optional customMarkFollows text and
 * the required numeric id, and rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class FootnoteEndnoteRef extends XmlElementHandler {
    public String customMarkFollows;
    public java.math.BigInteger id;


    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        String value;
        // Left null when absent and stored as the raw attribute text, not turned into a boolean.
        if((value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows")) != null)
        customMarkFollows = new String(value);

        // A missing id, or one outside the long range, makes Long.parseLong throw
        // NumberFormatException.
        id = java.math.BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_FtnEdnRef' sholdn't have child element '" + tName + "'!");
    }
}
