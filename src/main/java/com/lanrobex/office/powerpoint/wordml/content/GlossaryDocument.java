/*
 * Parses a glossary document element into at most one background and one docParts handler; it
 * reads no attributes and rejects any other child name with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class GlossaryDocument extends XmlElementHandler {
    public Background background;
    public DocParts docParts;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // nothing
    }

    /**
     * A repeated background or docParts child replaces the earlier handler in its field; children
     * that never appear leave their field null.
     */
    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("background".equals(tName)) {
            background = new Background();
            return background;
        } else if ("docParts".equals(tName)) {
            docParts = new DocParts();
            return docParts;
        } else
            throw new RuntimeException("Element 'CT_GlossaryDocument' sholdn't have child element '" + tName + "'!");
    }
}
