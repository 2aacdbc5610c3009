/*
 * Binds a diagram shape to TextShapeRenderer without overriding anything, so the diagram is drawn
 * just as the renderer draws any text shape.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.TextShapeRenderer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a diagram as its frame.
 */
public class DiagramView extends TextShapeRenderer {

	/**
	 * Accepts only a DiagramShape and hands every argument straight to TextShapeRenderer.
	 */
	public DiagramView(GraphicsContext context, ShapeModel container, DiagramShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}
}
