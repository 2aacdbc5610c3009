/*
 * Reads the l, t, r and b attributes of a relative rectangle into four integers and rejects any
 * child element.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class RelativeRect extends XmlElementHandler {
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = null;
        value = attributes.getValue("l");
        // Each edge is optional and keeps 0 when missing, so an element with only r="5000" gives
        // left 0, top 0, right 5000, bottom 0; non-integer text throws from parseInt.
        if(value != null) {
            left = Integer.parseInt(value);
        }
        value = attributes.getValue("t");
        if(value != null) {
            top = Integer.parseInt(value);
        }
        value = attributes.getValue("r");
        if(value != null) {
            right = Integer.parseInt(value);
        }
        value = attributes.getValue("b");
        if(value != null) {
            bottom = Integer.parseInt(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        throw new RuntimeException("Element 'CT_RelativeRect' sholdn't have child element '" + childName + "'!");
    }


}
