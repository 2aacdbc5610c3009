/*
 * Keeps the relationship id of an imported chunk from its r:id attribute, leaving it null when
 * absent. The altChunkPr child is skipped by returning no handler, and any other child throws.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Content imported from another part (CT_AltChunk), named by r:id. Its properties are skipped.
 */
public class AltChunk extends XmlElementHandler {
    public String relationshipId;

    @Override
    public void parseAttributes(Attributes attributes) {
        // r:id is looked up in the relationships namespace, not the main WordprocessingML
        // namespace.
        String value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        if (value != null)
            relationshipId = new String(value);
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("altChunkPr".equals(tName))
            return null;
        throw new RuntimeException("Element 'CT_AltChunk' sholdn't have child element '" + tName + "'!");
    }
}
