package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Color given as hue (60000ths of a degree), saturation and luminance (1000ths of a percent),
 * followed by the same transform children as the other colors.
 */
public class HslColor extends XmlElementHandler {
    public int hue;
    public int saturation;
    public int luminance;
    /**
     * The transform children, read by the same table as SchemeColor's.
     */
    private final SchemeColor modifiers = new SchemeColor();
    public List<XmlElementHandler> transforms = modifiers.transforms;

    /**
     * hue, sat and lum are required; a missing or non-integer value throws NumberFormatException.
     */
    @Override
    public void parseAttributes(Attributes attributes) {
        hue = Integer.parseInt(attributes.getValue("hue"));
        saturation = Integer.parseInt(attributes.getValue("sat"));
        luminance = Integer.parseInt(attributes.getValue("lum"));
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        return modifiers.createChild(childName);
    }
}
