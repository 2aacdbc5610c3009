/*
 * Builds the two Ratio handlers for the sx and sy children of a scale element; the element's own
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Scale2D extends XmlElementHandler {
    public Ratio scaleX;
    public Ratio scaleY;

    @Override
    public void parseAttributes(Attributes attributes) {
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        // A missing child leaves its field null, and any name other than sx or sy throws.
        if ("sx".equals(childName)) {
            scaleX = new Ratio();
            return scaleX;
        } else if ("sy".equals(childName)) {
            scaleY = new Ratio();
            return scaleY;
        } else {
            throw new RuntimeException("Element 'CT_Scale2D' sholdn't have child element '" + childName + "'!");
        }
    }
}
