/*
 * Parses a header or footer reference element: it keeps the relationship id and the type as raw
 * text and rejects every child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class HeaderFooterReference extends XmlElementHandler {
    public String relationshipId;
    public String type;

    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        // Both attributes are required: r:id comes from the relationships namespace, and a missing
        // one makes new String throw NullPointerException before type is read.
        relationshipId = new String(attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id"));
        type = new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type"));
    }

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        throw new RuntimeException("Element 'CT_HdrFtrRef' sholdn't have child element '" + tName + "'!");
    }
}
