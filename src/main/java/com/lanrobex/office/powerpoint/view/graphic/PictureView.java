/*
 * Draws a picture shape through BaseShapeView and changes only how the fill paint is prepared: the
 * base fill first, then the shape's picture fill.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import android.graphics.Paint;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.view.BaseShapeView;
import com.lanrobex.office.powerpoint.view.ScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

/**
 * Draws a picture inside its geometry, then its outline.
 */
public class PictureView extends BaseShapeView<PictureShape> {

	public PictureView(GraphicsContext context, ShapeModel container, PictureShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
	}

	/**
	 * Runs after super.applyFill, so any paint setting both of them touch ends with the picture's
	 * value.
	 */
	@Override
	protected void applyFill(Paint paint) {
		super.applyFill(paint);
		// The picture is sized to this view's width and height, with colours resolved through the
		// container.
		FillPainter.INSTANCE.applyFillProperty(paint, getShape().getPicture(), getContainer().getColorResolver(),
				getWidth(), getHeight(), getContainer().getResources(), getContext());
	}
}
