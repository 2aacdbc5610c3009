/*
 * Holds one hueOff colour transform read from XML. The constructor fixes its transform type,
 * readAttributes stores the integer val, and any child element is rejected with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Handler for the hueOff colour transform, whose val may be negative.
 */
public class HueOffsetModifier extends XmlElementHandler {
	public int value;
	public ColorTransformType type;
	
	
	public HueOffsetModifier(ColorTransformType type){
		this.type = type;
	}
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// A missing or non-integer val throws NumberFormatException; a signed text such as
		// "-60000" is stored as -60000.
		this.value = Integer.parseInt(attrs.getValue("val"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_Angle' sholdn't have child element '" + name + "'!");
	}
}
