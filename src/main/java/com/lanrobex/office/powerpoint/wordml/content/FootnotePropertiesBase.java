/*
 * Gathers footnote property children: position, number format, starting number and restart rule.
 * Each child is held in its own single field, and the element's attributes are ignored. Any other
 * child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

public class FootnotePropertiesBase extends XmlElementHandler {
    public FootnotePosition position;
    public NumberFormat numberFormat;
    public DecimalNumber numberStart;
    public NumberRestart numberRestart;

    /**
     * No attributes are read; anything present on the element is ignored.
     */
    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
    }

    /**
     * Each recognised name builds a new handler and overwrites its field, so of two numFmt
     * children only the second stays in numberFormat. Fields for absent children remain null.
     */
    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("pos".equals(tName)) {
            position = new FootnotePosition();
            return position;
        } else if ("numFmt".equals(tName)) {
            numberFormat = new NumberFormat();
            return numberFormat;
        } else if ("numStart".equals(tName)) {
            numberStart = new DecimalNumber();
            return numberStart;
        } else if ("numRestart".equals(tName)) {
            numberRestart = new NumberRestart();
            return numberRestart;
        } else
            throw new RuntimeException("Element 'CT_FtnProps' sholdn't have child element '" + tName + "'!");
    }
}
