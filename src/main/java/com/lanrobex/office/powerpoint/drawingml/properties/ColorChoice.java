/*
 * Parses a color-choice element by creating a handler for whichever color child appears and
 * keeping it in the matching field. Attributes are ignored, so all state comes from the children;
 * Shape3D uses this type for its extrusion and contour colors.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

// Holds the color choice given as child of a CT_AlphaInverseEffect element
public class ColorChoice extends XmlElementHandler {
    /**
     * Each field stays null unless its child element appears, and more than one may be set if
     * several color children are present.
     */
    public ScRgbColor2 scRgbColor;
    public SrgbColor srgbColor;
    public HslColor hslColor;
    public SysColor sysColor;
    public SchemeColor schemeColor;
    public PresetColor prstColor;



    @Override
    public void parseAttributes(Attributes attributes) {
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        if("scrgbClr".equals(childName)) {
            scRgbColor = new ScRgbColor2();
            return scRgbColor;
        } else if("srgbClr".equals(childName)) {
            srgbColor = new SrgbColor();
            return srgbColor;
        } else if("hslClr".equals(childName)) {
            hslColor = new HslColor();
            return hslColor;
        } else if("sysClr".equals(childName)) {
            sysColor = new SysColor();
            return sysColor;
        } else if("schemeClr".equals(childName)) {
            schemeColor = new SchemeColor();
            return schemeColor;
        } else if("prstClr".equals(childName)) {
            prstColor = new PresetColor();
            return prstColor;
        } else {
            // Any other child name throws and stops the parse.
            throw new RuntimeException("Element 'CT_AlphaInverseEffect' sholdn't have child element '" + childName + "'!");
        }
    }
}
