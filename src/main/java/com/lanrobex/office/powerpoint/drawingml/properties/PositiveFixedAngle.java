/*
 * Stores a val integer together with the ColorTransformType passed in by its creator, as
 * ScRgbColor does for hue, so one handler class can back several transforms; children are
 * rejected.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PositiveFixedAngle extends XmlElementHandler {
	public int value;
	public ColorTransformType type;
	
	
	public PositiveFixedAngle(ColorTransformType type){
		this.type = type;
	}
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// val is required; parseInt throws NumberFormatException when it is missing or malformed.
		this.value = Integer.parseInt(attrs.getValue("val"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_PositiveFixedAngle' sholdn't have child element '" + name + "'!");
	}
}
