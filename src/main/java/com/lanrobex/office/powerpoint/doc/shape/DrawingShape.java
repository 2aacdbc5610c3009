package com.lanrobex.office.powerpoint.doc.shape;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineProperties;

/**
 * A shape drawn from a geometry with a fill and an outline. The fill and line are the shape's
 * own; the style fill and line come from the theme's style matrix, whose placeholder colour
 * (ColorResolver.SchemeColor.StyleColor) is the fill or line colour.
 */
public interface DrawingShape extends Shape {

	ShapeProperties getShapeProperties();

	Fill getFill();

	Fill getStyleFill(ColorResolver theme);

	ColorValue getFillColor();

	LineProperties getLine();

	LineProperties getStyleLine(ColorResolver theme);

	ColorValue getLineColor();
}
