package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * DrawingML run properties (CT_TextCharacterProperties), as a:rPr in a math run. The attributes
 * are kept as their text and stay null when absent; of the child elements only the solid fill (the
 * text colour) is read, the others (line, other fills, effects, fonts, links) are skipped.
 */
public class DrawingRunProperties extends XmlElementHandler {
    public String lang;
    public String altLang;
    public String size;
    public String bold;
    public String italic;
    public String underline;
    public String strike;
    public String kern;
    public String capitals;
    public String spacing;
    public String baseline;
    public String noProof;
    public SolidFill solidFill;

    @Override
    public void parseAttributes(Attributes attributes) {
        lang = attributes.getValue("lang");
        altLang = attributes.getValue("altLang");
        size = attributes.getValue("sz");
        bold = attributes.getValue("b");
        italic = attributes.getValue("i");
        underline = attributes.getValue("u");
        strike = attributes.getValue("strike");
        kern = attributes.getValue("kern");
        capitals = attributes.getValue("cap");
        spacing = attributes.getValue("spc");
        baseline = attributes.getValue("baseline");
        noProof = attributes.getValue("noProof");
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        if ("solidFill".equals(childName)) {
            solidFill = new SolidFill();
            return solidFill;
        }
        return null;
    }
}
