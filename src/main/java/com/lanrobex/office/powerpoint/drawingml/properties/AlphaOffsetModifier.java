/*
 * Holds one alphaOff colour transform read from XML. The constructor fixes its transform type,
 * readAttributes stores the integer val, and any child element is rejected with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Handler for the alphaOff colour transform, whose val may be negative.
 */
public class AlphaOffsetModifier extends XmlElementHandler {
	public int value;
	public ColorTransformType type;
	
	
	public AlphaOffsetModifier(ColorTransformType type){
		this.type = type;
	}
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// A missing or non-integer val throws NumberFormatException, so a value with a fraction
		// such as "2.5" fails too.
		this.value = Integer.parseInt(attrs.getValue("val"));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_FixedPercentage' sholdn't have child element '" + name + "'!");
	}
}
