/*
 * Draws a shape that carries a plain ShapeStyle by handing construction and drawing unchanged to
 * BaseShapeView, so all of its output comes from the base class.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class GenericShapeRenderer extends BaseShapeView<ShapeStyle> {

	public GenericShapeRenderer(GraphicsContext context, ShapeModel shape,
			ShapeStyle style, ScaleProvider scaleProvider) {
		super(context, shape, style, scaleProvider);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

}
