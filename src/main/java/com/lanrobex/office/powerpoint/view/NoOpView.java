/*
 * Group view that ViewFactory builds for NoOpShape, with a provider that always reports 1 and an
 * identity matrix of its own.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.GroupShape;
import com.lanrobex.office.powerpoint.media.FloatPoint;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

// 缩放比例固定为 1 的组合视图，命中检测只检查子视图
public class NoOpView extends GroupShapeView {

  private static ScaleProvider initScales() {
    return new ScaleProvider() {

      @Override
      public double getScaleX() {
        return 1;
      }

      @Override
      public double getScaleY() {
        return 1;
      }
    };
  }

  public NoOpView(GraphicsContext renderer, ShapeModel container, GroupShape shape) {
    super(renderer, container, shape, initScales());
  }

  @Override
  protected boolean hasTransform() {
    // With false, computeMatrix leaves the matrix and its inverse as identity, ignoring offset,
    // flip and rotation.
    return false;
  }

  /**
   * Brings every view's matrices, paths and paints up to the current scale.
   */
  public void ensureLayout() {
    // Only calls refresh, which in ShapeView recomputes the matrix from the current scales.
    refresh();
  }

  @Override
  public boolean contains(FloatPoint point) {
    return super.hitChildren(point);
  }
}
