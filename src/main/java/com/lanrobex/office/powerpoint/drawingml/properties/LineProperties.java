package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Handler for a line (a:ln): width in EMU, cap, compound and alignment kinds, then its fill, dash
 * and join. Fields of absent attributes and children stay null; width stays -1.
 */
public class LineProperties extends XmlElementHandler {
    /**
     * The element's local name: ln, or lnL, lnR, lnT or lnB of a table cell.
     */
    public String name;
    public long width = -1;
    public String cap;
    public String compound;
    public String alignment;

    public NoFill noFill;
    public SolidFill solidFill;
    public GradientFill gradientFill;
    public PatternFillProperties patternFill;
    public PresetLineDashProperties presetDash;
    /**
     * The name of the join child read last: "round", "bevel" or "miter".
     */
    public String join;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = attributes.getValue("w");
        if (value != null) {
            width = Long.parseLong(value);
        }
        cap = attributes.getValue("cap");
        compound = attributes.getValue("cmpd");
        alignment = attributes.getValue("algn");
    }

    /**
     * Custom dashes, line ends and extensions are not kept: they are skipped.
     */
    @Override
    public XmlElementHandler createChild(String childName) {
        if ("noFill".equals(childName)) {
            noFill = new NoFill();
            return noFill;
        } else if ("solidFill".equals(childName)) {
            solidFill = new SolidFill();
            return solidFill;
        } else if ("gradFill".equals(childName)) {
            gradientFill = new GradientFill();
            return gradientFill;
        } else if ("pattFill".equals(childName)) {
            patternFill = new PatternFillProperties();
            return patternFill;
        } else if ("prstDash".equals(childName)) {
            presetDash = new PresetLineDashProperties();
            return presetDash;
        } else if ("round".equals(childName) || "bevel".equals(childName) || "miter".equals(childName)) {
            join = childName;
            return null;
        } else if ("custDash".equals(childName) || "headEnd".equals(childName) || "tailEnd".equals(childName)
                || "extLst".equals(childName)) {
            return null;
        } else {
            throw new RuntimeException("Element 'CT_LineProperties' sholdn't have child element '" + childName + "'!");
        }
    }
}
