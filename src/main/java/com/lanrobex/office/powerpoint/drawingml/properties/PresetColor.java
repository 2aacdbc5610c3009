package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Color named by a preset color name in val (for example "red"), followed by the same transform
 * children as the other colors.
 */
public class PresetColor extends XmlElementHandler {
    public String value;
    /**
     * The transform children, read by the same table as SchemeColor's.
     */
    private final SchemeColor modifiers = new SchemeColor();
    public List<XmlElementHandler> transforms = modifiers.transforms;

    @Override
    public void parseAttributes(Attributes attributes) {
        value = attributes.getValue("val");
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        return modifiers.createChild(childName);
    }
}
