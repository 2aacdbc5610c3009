/*
 * Binds a box shape to TextShapeRenderer and adds nothing of its own, so all of its drawing comes
 * from that renderer.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.TextShapeRenderer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a box as its frame.
 */
public class BoxView extends TextShapeRenderer {

	/**
	 * Accepts only a BoxShape and passes every argument through to TextShapeRenderer unchanged.
	 */
	public BoxView(GraphicsContext context, ShapeModel container, BoxShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}
}
