package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for the comp colour transform, an empty element: only its type is kept.
 */
public class ComplementModifier extends XmlElementHandler {
	public ColorTransformType type;
	
	
	public ComplementModifier(ColorTransformType type){
		this.type = type;
	}
	
	
	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_ComplementTransform' sholdn't have child element '" + name + "'!");
	}
}
