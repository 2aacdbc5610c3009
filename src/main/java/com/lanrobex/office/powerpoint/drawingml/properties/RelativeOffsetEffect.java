/*
 * Reads the tx and ty attributes of a relative offset effect as integers; the element accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class RelativeOffsetEffect extends XmlElementHandler {
    public int offsetX = 0;
    public int offsetY = 0;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = null;
        value = attributes.getValue("tx");
        // An absent attribute keeps the default of 0, and a non-integer value makes parseInt throw
        // NumberFormatException.
        if(value != null) {
            offsetX = Integer.parseInt(value);
        }
        value = attributes.getValue("ty");
        if(value != null) {
            offsetY = Integer.parseInt(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        throw new RuntimeException("Element 'CT_RelativeOffsetEffect' sholdn't have child element '" + childName + "'!");
    }
}
