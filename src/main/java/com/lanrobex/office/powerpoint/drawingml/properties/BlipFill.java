package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Handler for a picture fill (a:blipFill, p:blipFill): the relationship ids of the picture
 * (a:blip r:embed or r:link), the part of it shown (srcRect) and whether it is stretched or tiled.
 * The blip's effects are not kept.
 */
public class BlipFill extends XmlElementHandler {
    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    public boolean rotateWithShape = true;
    public String embed;
    public String link;
    public RelativeRect sourceRect;
    /**
     * The fill rectangle of a:stretch; null when the picture is tiled or not stretched.
     */
    public RelativeRect stretchRect;
    public boolean tiled;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = attributes.getValue("rotWithShape");
        if (value != null) {
            rotateWithShape = "1".equals(value) || "true".equals(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        if ("blip".equals(childName)) {
            return new XmlElementHandler() {
                @Override
                public void parseAttributes(Attributes attributes) {
                    embed = attributes.getValue(RELATIONSHIPS, "embed");
                    link = attributes.getValue(RELATIONSHIPS, "link");
                }

                @Override
                public XmlElementHandler createChild(String name) {
                    return null;
                }
            };
        } else if ("srcRect".equals(childName)) {
            sourceRect = new RelativeRect();
            return sourceRect;
        } else if ("stretch".equals(childName)) {
            stretchRect = new RelativeRect();
            return new XmlElementHandler() {
                @Override
                public XmlElementHandler createChild(String name) {
                    return stretchRect;
                }
            };
        } else if ("tile".equals(childName)) {
            tiled = true;
            return null;
        } else {
            throw new RuntimeException("Element 'CT_BlipFillProperties' sholdn't have child element '" + childName + "'!");
        }
    }
}
