/*
 * Parses a color element holding an optional val string and an ordered list of color transform
 * children. createChild maps each transform element name to a handler class and a
 * ColorTransformType, appends that handler to children and returns it, so the transforms are kept
 * in document order. readAttributes keeps val as raw text, or null when it is absent.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ScRgbColor extends XmlElementHandler {
	public String value;
	
	/**
	 * Keeps every transform child in arrival order, duplicates included; for example, lumMod
	 * followed by lumOff yields two Percentage entries in that order.
	 */
	public List<XmlElementHandler> children = new ArrayList<XmlElementHandler>();
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_val = attrs.getValue("val");
		if (attr_val != null) {
			this.value = new String(attr_val);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// One handler class serves many names, told apart only by the ColorTransformType given to
		// its constructor. tint, shade and alpha use PositiveFixedPercentage; alphaMod and hueMod
		// use PositivePercentage; hue uses PositiveFixedAngle; and the sat, lum, red, green and
		// blue families all use Percentage.
		XmlElementHandler child;
		
		if ("tint".equals(name)) {
			child = new PositiveFixedPercentage(ColorTransformType.Tint);
		}
		else if ("shade".equals(name)) {
			child = new PositiveFixedPercentage(ColorTransformType.Shade);
		}
		else if ("comp".equals(name)) {
			// comp, inv, gray, alphaOff, hueOff, gamma and invGamma each get their own handler
			// class rather than a shared one.
			child = new ComplementModifier(ColorTransformType.Complement);
		}
		else if ("inv".equals(name)) {
			child = new InverseModifier(ColorTransformType.Inverse);
		}
		else if ("gray".equals(name)) {
			child = new GrayModifier(ColorTransformType.Gray);
		}
		else if ("alpha".equals(name)) {
			child = new PositiveFixedPercentage(ColorTransformType.Alpha);
		}
		else if ("alphaOff".equals(name)) {
			child = new AlphaOffsetModifier(ColorTransformType.AlphaOffset);
		}
		else if ("alphaMod".equals(name)) {
			child = new PositivePercentage(ColorTransformType.AlphaModulation);
		}
		else if ("hue".equals(name)) {
			child = new PositiveFixedAngle(ColorTransformType.Hue);
		}
		else if ("hueOff".equals(name)) {
			child = new HueOffsetModifier(ColorTransformType.HueOffset);
		}
		else if ("hueMod".equals(name)) {
			child = new PositivePercentage(ColorTransformType.HueModulation);
		}
		else if ("sat".equals(name)) {
			child = new Percentage(ColorTransformType.Saturation);
		}
		else if ("satOff".equals(name)) {
			child = new Percentage(ColorTransformType.SaturationOffset);
		}
		else if ("satMod".equals(name)) {
			child = new Percentage(ColorTransformType.SaturationModulation);
		}
		else if ("lum".equals(name)) {
			child = new Percentage(ColorTransformType.Luminance);
		}
		else if ("lumOff".equals(name)) {
			child = new Percentage(ColorTransformType.LuminanceOffset);
		}
		else if ("lumMod".equals(name)) {
			child = new Percentage(ColorTransformType.LuminanceModulation);
		}
		else if ("red".equals(name)) {
			child = new Percentage(ColorTransformType.Red);
		}
		else if ("redOff".equals(name)) {
			child = new Percentage(ColorTransformType.RedOffset);
		}
		else if ("redMod".equals(name)) {
			child = new Percentage(ColorTransformType.RedModulation);
		}
		else if ("green".equals(name)) {
			child = new Percentage(ColorTransformType.Green);
		}
		else if ("greenOff".equals(name)) {
			child = new Percentage(ColorTransformType.GreenOffset);
		}
		else if ("greenMod".equals(name)) {
			child = new Percentage(ColorTransformType.GreenModulation);
		}
		else if ("blue".equals(name)) {
			child = new Percentage(ColorTransformType.Blue);
		}
		else if ("blueOff".equals(name)) {
			child = new Percentage(ColorTransformType.BlueOffset);
		}
		else if ("blueMod".equals(name)) {
			child = new Percentage(ColorTransformType.BlueModulation);
		}
		else if ("gamma".equals(name)) {
			child = new GammaModifier(ColorTransformType.Gamma);
		}
		else if ("invGamma".equals(name)) {
			child = new InverseGammaModifier(ColorTransformType.InverseGamma);
		}
		else {
			// Throwing here, before the add, keeps unknown names out of children.
			throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + name + "'!");
		}
		
		// Every successful branch reaches this add, so the returned handler is always the last
		// entry in children.
		children.add(child);
		
		return child;
	}
}
