/*
 * Parses a scheme color reference: the val attribute names the scheme slot as text, and each child
 * element becomes a color transform handler appended to transforms. The child handling matches
 * ScRgbColor2 and SrgbColor name for name, so the three stay in step only if they are edited
 * together.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.model.color.ColorTransformType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SchemeColor extends XmlElementHandler {
    /**
     * Holds the val text as given; nothing here checks it against a list of scheme names.
     */
    public String value;
    /**
     * Stays empty when the element has no children; otherwise it keeps every transform in the
     * order the children appeared.
     */
    public List<XmlElementHandler> transforms = new ArrayList<>();
    @Override
    public void parseAttributes(Attributes attributes) {
        String v = attributes.getValue("val");
        // A missing val attribute passes null to the String constructor, which throws
        // NullPointerException.
        this.value = new String(v);
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        XmlElementHandler h = null;
        if ("tint".equals(childName)) {
            // Tint, shade and alpha share PositiveFixedPercentage, and alphaMod and hueMod share
            // PositivePercentage; the ColorTransformType argument is what distinguishes them
            // later.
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
            // hue builds an angle handler, while hueOff and hueMod use an offset class and a
            // percentage class instead.
            h = new PositiveFixedAngle(ColorTransformType.Hue);
        } else if ("hueOff".equals(childName)) {
            h = new HueOffsetModifier(ColorTransformType.HueOffset);
        } else if ("hueMod".equals(childName)) {
            h = new PositivePercentage(ColorTransformType.HueModulation);
        } else if ("sat".equals(childName)) {
            // Saturation, luminance and each RGB channel use Percentage for the absolute, offset
            // and modulation forms alike, fifteen names from sat to blueMod.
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
            // An unrecognized name throws, so the list only receives handlers for the names above.
            throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + childName + "'!");
        }
        // h is non-null here because every branch that reaches this line assigns it.
        transforms.add(h);
        return h;
    }
}
