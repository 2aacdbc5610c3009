package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.TextShapeRenderer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a chart as its frame: background, plot area, title and legend.
 */
public class ChartView extends TextShapeRenderer {

	public ChartView(GraphicsContext context, ShapeModel container, ChartShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}
}
