/*
 * Binds a SmartArt shape to TextShapeRenderer with no overrides, so it is drawn only as that
 * renderer draws any text shape.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.TextShapeRenderer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a SmartArt graphic as its frame.
 */
public class SmartArtView extends TextShapeRenderer {

	/**
	 * Accepts only a SmartArtShape and passes every argument through to TextShapeRenderer
	 * unchanged.
	 */
	public SmartArtView(GraphicsContext context, ShapeModel container, SmartArtShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}
}
