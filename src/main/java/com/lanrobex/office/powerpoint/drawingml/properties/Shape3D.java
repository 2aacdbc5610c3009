/*
 * Parses a 3D shape element: three numeric attributes set depth, extrusion height and contour
 * width, one text attribute sets the material, and children supply top and bottom bevels, two
 * ColorChoice colors and an extension list. Unknown children throw.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Shape3D extends XmlElementHandler {
    public BevelElement bevelTop;
    public BevelElement bevelBottom;
    public ColorChoice extrusionColor;
    public ColorChoice contourColor;
    public ExtensionList extensionList;
    /**
     * Lengths are long, so values above the int range parse without overflow; each stays 0 when
     * its attribute is absent.
     */
    public long depth = 0;
    public long extrusionHeight = 0;
    public long contourWidth = 0;
    /**
     * Default material kept when prstMaterial is not given.
     */
    public String presetMaterial = "warmMatte";

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = null;
        value = attributes.getValue("z");
        if(value != null) {
            // Non-numeric text makes Long.parseLong throw NumberFormatException.
            depth = Long.parseLong(value);
        }
        value = attributes.getValue("extrusionH");
        if(value != null) {
            extrusionHeight = Long.parseLong(value);
        }
        value = attributes.getValue("contourW");
        if(value != null) {
            contourWidth = Long.parseLong(value);
        }
        value = attributes.getValue("prstMaterial");
        if(value != null) {
            presetMaterial = new String(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        // bevelT and bevelB build the same BevelElement class; only the field they land in records
        // which face they belong to.
        if ("bevelT".equals(childName)) {
            bevelTop = new BevelElement();
            return bevelTop;
        } else if ("bevelB".equals(childName)) {
            bevelBottom = new BevelElement();
            return bevelBottom;
        } else if ("extrusionClr".equals(childName)) {
            extrusionColor = new ColorChoice();
            return extrusionColor;
        } else if ("contourClr".equals(childName)) {
            contourColor = new ColorChoice();
            return contourColor;
        } else if ("extLst".equals(childName)) {
            extensionList = new ExtensionList();
            return extensionList;
        } else {
            throw new RuntimeException("Element 'CT_Shape3D' sholdn't have child element '" + childName + "'!");
        }
    }
}
