/*
 * Shape view that paints a picture fill: after the base fill is applied to the paint, FillPainter
 * adds the fill taken from the shape, sized to the view's width and height.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Paint;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.FillShape;
import com.lanrobex.office.powerpoint.model.Fill.PictureFill;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

public class FillView extends BaseShapeView<FillShape> {

  private ChainedValue<PictureFill> fillSource;

  public FillView(GraphicsContext renderer, ShapeModel container, FillShape shape, ScaleProvider s) {
    super(renderer, container, shape, s);
  }

  @Override
  protected void applyFill(Paint paint) {
    super.applyFill(paint);
    PictureFill fill = fillSource.get();
    FillPainter painter = new FillPainter();
    painter.applyFillProperty(paint, fill, getContainer().getTheme(), getWidth(), getHeight(), getContainer().getResources(), getContext());
  }

  @Override
  protected void initProperties() {
    // Built before super.initProperties and never given a next here, so get yields the shape's own
    // fill or null.
    fillSource = new ChainedValue<>(getShape().getFill());
    super.initProperties();
  }
}
