/*
 * Reads the lock flags of a shape from its no* attributes into booleans, and accepts an extension
 * list as its only child. Each flag starts false and changes only when its attribute is present.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ShapeLocking extends XmlElementHandler {
    /**
     * All eleven flags default to false, so an element with no attributes locks nothing.
     */
    public boolean lockGroup = false;
    public boolean lockSelect = false;
    public boolean lockRotation = false;
    public boolean lockAspectRatio = false;
    public boolean lockMove = false;
    public boolean lockResize = false;
    public boolean lockEditPoints = false;
    public boolean lockAdjustHandles = false;
    public boolean lockArrowheads = false;
    public boolean lockShapeType = false;
    public boolean lockTextEdit = false;
    public ExtensionList extensionList;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = null;
        value = attributes.getValue("noGrp");
        if(value != null) {
            // A flag is true when the text is "1" or any case of "true", since
            // Boolean.parseBoolean ignores case; noGrp="1" and noGrp="TRUE" both lock, while "0",
            // "false" or "on" leave it false. Text is not trimmed, so " 1" also gives false.
            this.lockGroup = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noSelect");
        if(value != null) {
            this.lockSelect = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noRot");
        if(value != null) {
            this.lockRotation = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noChangeAspect");
        if(value != null) {
            // Attribute and field names differ here: noChangeAspect sets lockAspectRatio, and
            // likewise noChangeArrowheads and noChangeShapeType set lockArrowheads and
            // lockShapeType, so a search by one name misses the other.
            this.lockAspectRatio = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noMove");
        if(value != null) {
            this.lockMove = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noResize");
        if(value != null) {
            this.lockResize = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noEditPoints");
        if(value != null) {
            this.lockEditPoints = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noAdjustHandles");
        if(value != null) {
            this.lockAdjustHandles = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noChangeArrowheads");
        if(value != null) {
            this.lockArrowheads = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noChangeShapeType");
        if(value != null) {
            this.lockShapeType = Boolean.parseBoolean(value) || "1".equals(value);
        }
        value = attributes.getValue("noTextEdit");
        if(value != null) {
            this.lockTextEdit = Boolean.parseBoolean(value) || "1".equals(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        // A later extLst replaces the stored one, and any other child name throws.
        if ("extLst".equals(childName)) {
            extensionList = new ExtensionList();
            return extensionList;
        } else {
            throw new RuntimeException("Element 'CT_ShapeLocking' sholdn't have child element '" + childName + "'!");
        }
    }
}
