/*
 * Parses a color given as red, green and blue integer attributes, then collects its child color
 * transforms in document order. parseAttributes fills the three channels; createChild builds one
 * handler per transform child, appends it to transforms and returns it, so the list ends up as the
 * sequence of modifiers given for the base color.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.model.color.ColorTransformType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ScRgbColor2 extends XmlElementHandler {
    /**
     * The channels start at 0 and only carry the element's values after parseAttributes has run.
     */
    public int red;
    public int green;
    public int blue;
    /**
     * Holds mixed handler classes; the ColorTransformType given to each constructor, not the
     * class, tells the transforms apart.
     */
    public List<XmlElementHandler> transforms = new ArrayList<>();
    @Override
    public void parseAttributes(Attributes attributes) {
        // All three attributes are required here: a missing one passes null to parseInt, which
        // throws NumberFormatException, as does any non-integer text.
        String r = attributes.getValue("r");
        this.red = Integer.parseInt(r);
        String g = attributes.getValue("g");
        this.green = Integer.parseInt(g);
        String b = attributes.getValue("b");
        this.blue = Integer.parseInt(b);
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        XmlElementHandler h = null;
        // Child names are matched exactly and case-sensitively; several transforms share a value
        // class and differ only in the type passed in, e.g. tint, shade and alpha all build
        // PositiveFixedPercentage.
        if ("tint".equals(childName)) {
            h = new PositiveFixedPercentage(ColorTransformType.Tint);
        } else if ("shade".equals(childName)) {
            h = new PositiveFixedPercentage(ColorTransformType.Shade);
        } else if ("comp".equals(childName)) {
            h = new ComplementModifier(ColorTransformType.Complement);
        } else if ("inv".equals(childName)) {
            h = new InverseModifier(ColorTransformType.Inverse);
        } else if ("gray".equals(childName)) {
            h = new GrayModifier(ColorTransformType.Gray);
        } else if ("alpha".equals(childName)) {
            h = new PositiveFixedPercentage(ColorTransformType.Alpha);
        } else if ("alphaOff".equals(childName)) {
            h = new AlphaOffsetModifier(ColorTransformType.AlphaOffset);
        } else if ("alphaMod".equals(childName)) {
            h = new PositivePercentage(ColorTransformType.AlphaModulation);
        } else if ("hue".equals(childName)) {
            h = new PositiveFixedAngle(ColorTransformType.Hue);
        } else if ("hueOff".equals(childName)) {
            h = new HueOffsetModifier(ColorTransformType.HueOffset);
        } else if ("hueMod".equals(childName)) {
            h = new PositivePercentage(ColorTransformType.HueModulation);
        } else if ("sat".equals(childName)) {
            // From sat through blueMod, fifteen names in all, every transform uses the plain
            // Percentage class.
            h = new Percentage(ColorTransformType.Saturation);
        } else if ("satOff".equals(childName)) {
            h = new Percentage(ColorTransformType.SaturationOffset);
        } else if ("satMod".equals(childName)) {
            h = new Percentage(ColorTransformType.SaturationModulation);
        } else if ("lum".equals(childName)) {
            h = new Percentage(ColorTransformType.Luminance);
        } else if ("lumOff".equals(childName)) {
            h = new Percentage(ColorTransformType.LuminanceOffset);
        } else if ("lumMod".equals(childName)) {
            h = new Percentage(ColorTransformType.LuminanceModulation);
        } else if ("red".equals(childName)) {
            h = new Percentage(ColorTransformType.Red);
        } else if ("redOff".equals(childName)) {
            h = new Percentage(ColorTransformType.RedOffset);
        } else if ("redMod".equals(childName)) {
            h = new Percentage(ColorTransformType.RedModulation);
        } else if ("green".equals(childName)) {
            h = new Percentage(ColorTransformType.Green);
        } else if ("greenOff".equals(childName)) {
            h = new Percentage(ColorTransformType.GreenOffset);
        } else if ("greenMod".equals(childName)) {
            h = new Percentage(ColorTransformType.GreenModulation);
        } else if ("blue".equals(childName)) {
            h = new Percentage(ColorTransformType.Blue);
        } else if ("blueOff".equals(childName)) {
            h = new Percentage(ColorTransformType.BlueOffset);
        } else if ("blueMod".equals(childName)) {
            h = new Percentage(ColorTransformType.BlueModulation);
        } else if ("gamma".equals(childName)) {
            h = new GammaModifier(ColorTransformType.Gamma);
        } else if ("invGamma".equals(childName)) {
            h = new InverseGammaModifier(ColorTransformType.InverseGamma);
        } else {
            // An unknown name throws before anything is added, so transforms never holds a null.
            throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + childName + "'!");
        }
        // Repeated children are all kept, so two lumMod elements give two list entries in the
        // order they appeared.
        transforms.add(h);
        return h;
    }
}
