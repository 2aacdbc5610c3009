/*
 * Views a connector through BaseShapeView typed to ConnectorShape and overrides nothing, so all of
 * its drawing and layout come from that base class.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.BaseShapeView;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a connector along its geometry with its line.
 */
public class ConnectorView extends BaseShapeView<ConnectorShape> {

	/**
	 * Passes every argument to BaseShapeView unchanged; unlike the box, diagram and SmartArt
	 * views, it does not go through TextShapeRenderer.
	 */
	public ConnectorView(GraphicsContext context, ShapeModel container, ConnectorShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}
}
