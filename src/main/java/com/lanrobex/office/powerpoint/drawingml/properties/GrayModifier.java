package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Handler for the gray colour transform, an empty element: only its type is kept.
 */
public class GrayModifier extends XmlElementHandler {
	public ColorTransformType type;
	
	
	public GrayModifier(ColorTransformType type){
		this.type = type;
	}
	
	
	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_GrayscaleTransform' sholdn't have child element '" + name + "'!");
	}
}
