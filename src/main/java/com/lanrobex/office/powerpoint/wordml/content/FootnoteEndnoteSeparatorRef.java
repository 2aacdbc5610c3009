/*
 * Parses a footnote or endnote separator reference element: it reads only the required numeric id,
 * and any child element raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class FootnoteEndnoteSeparatorRef extends XmlElementHandler {
    public java.math.BigInteger id;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // The id must be present and fit in a long; "0" gives 0, while a missing id makes
        // Long.parseLong throw NumberFormatException.
        id = java.math.BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_FtnEdnSepRef' sholdn't have child element '" + tName + "'!");
    }
}
