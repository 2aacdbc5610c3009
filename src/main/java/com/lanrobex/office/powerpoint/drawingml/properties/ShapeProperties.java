/*
 * Collects a shape's properties: the bwMode attribute as text, and one handler per child for
 * transform, geometry, fill, outline, effects, 3D settings and extensions. createChild maps each
 * child name to a new handler, stores it in the matching field and returns it; unlisted names
 * throw. Fields for absent children stay null.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ShapeProperties extends XmlElementHandler {
    //Atributes
    public String blackWhiteMode;

    //Elements
    public Transform2D transform;
    /**
     * Custom and preset geometry sit in separate fields, as do the six fill kinds; nothing clears
     * one when another is set, so a reader picking the active geometry or fill has to check which
     * fields are non-null.
     */
    public CustomGeometry customGeometry;
    public PresetGeometry2D presetGeometry;
    public NoFill noFill;
    public SolidFill solidFill;
    public GradientFill gradientFill;
    public BlipFill blipFill;
    public PatternFillProperties patternFill;
    public GroupFill groupFill;
    /**
     * The ln child is stored here as a LineProperties handler.
     */
    public LineProperties outline;
    public EffectList effectList;
    /**
     * effectLst and effectDag are two forms of effect description, and each has its own field.
     */
    public EffectDag effectDag;
    public Scene3D scene3D;
    public Shape3D shape3D;
    public ExtensionList extensionList;

    @Override
    public void parseAttributes(Attributes attributes) {
        String value = null;
        value = attributes.getValue("bwMode");
        // blackWhiteMode stays null when bwMode is absent; its text is kept without checking.
        if(value != null) {
            this.blackWhiteMode = new String(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        if ("xfrm".equals(childName)) {
            transform = new Transform2D();
            return transform;
        } else if ("custGeom".equals(childName)) {
            customGeometry = new CustomGeometry();
            return customGeometry;
        } else if ("prstGeom".equals(childName)) {
            presetGeometry = new PresetGeometry2D();
            return presetGeometry;
        } else if ("noFill".equals(childName)) {
            noFill = new NoFill();
            return noFill;
        } else if ("solidFill".equals(childName)) {
            solidFill = new SolidFill();
            return solidFill;
        } else if ("gradFill".equals(childName)) {
            gradientFill = new GradientFill();
            return gradientFill;
        } else if ("blipFill".equals(childName)) {
            blipFill = new BlipFill();
            return blipFill;
        } else if ("pattFill".equals(childName)) {
            patternFill = new PatternFillProperties();
            return patternFill;
        } else if ("grpFill".equals(childName)) {
            groupFill = new GroupFill();
            return groupFill;
        } else if ("ln".equals(childName)) {
            outline = new LineProperties();
            return outline;
        } else if ("effectLst".equals(childName)) {
            effectList = new EffectList();
            return effectList;
        } else if ("effectDag".equals(childName)) {
            effectDag = new EffectDag();
            return effectDag;
        } else if ("scene3d".equals(childName)) {
            scene3D = new Scene3D();
            return scene3D;
        } else if ("sp3d".equals(childName)) {
            shape3D = new Shape3D();
            return shape3D;
        } else if ("extLst".equals(childName)) {
            extensionList = new ExtensionList();
            return extensionList;
        } else {
            // Matching is exact and case-sensitive, so a child named "XFRM" or "spPr" reaches this
            // branch and throws.
            throw new RuntimeException("Element 'CT_ShapeProperties' sholdn't have child element '" + childName + "'!");
        }
    }
}
