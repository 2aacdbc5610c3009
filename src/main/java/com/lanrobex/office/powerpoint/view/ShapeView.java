/*
 * Base view that places a shape on the canvas. computeMatrix turns offset, extent, flips and
 * rotation into a matrix and its inverse, reading them through shapeSource so that missing values
 * come from the parent chain. draw applies the matrix so subclasses paint in local coordinates
 * from (0, 0), and contains maps a hit point back through the inverse. The matrix is cached, so
 * after a parent change or new scale values it must be recomputed through setParent, detach or
 * refresh.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.c.ShapeAccessor;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.util.Cursor;
import com.lanrobex.office.powerpoint.media.FloatPoint;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Shape 视图的基类。
 * 
 * 视图通过 parent 引用连成一条链，属性值先从自身的 shape 取，取不到时沿父视图继续查找。
 */
public abstract class ShapeView<T extends Shape> {

  // 属性值的访问入口，会沿父视图链查找
  protected final ShapeAccessor shapeSource;

  private T shape;
  private ShapeModel container;
  private Matrix matrix;
  private ShapeView<?> parent;
  private Paint borderPaint;
  private boolean drawBorder;
  protected final GraphicsContext renderer;

  private ScaleProvider scaler;

  public ShapeView(GraphicsContext renderer, ShapeModel container, T shape, ScaleProvider s) {
    this.renderer = renderer;
    this.container = container;
    this.shape = shape;
    this.shapeSource = new ShapeAccessor(new ShapeSource());
    this.scaler = s;
    this.matrix = new Matrix();
    // Created before updateMatrix below, because computeMatrix inverts into it.
    this.inverseMatrix = new Matrix();
    this.borderPaint = new Paint();
    borderPaint.setColor(Color.RED);
    borderPaint.setStyle(Paint.Style.STROKE);
    this.drawBorder = false;
    updateMatrix();
  }

  protected final GraphicsContext getContext() {
    return renderer;
  }

  protected ShapeModel getContainer() {
    return container;
  }

  protected T getShape() {
    return shape;
  }

  protected double getScaleX() {
    return this.scaler.getScaleX();
  }

  protected double getScaleY() {
    return this.scaler.getScaleY();
  }

  /**
   * The scale of the provider this view was given, which a group's own scale does not change.
   */
  protected double getProviderScaleX() {
    // Same read as getScaleX here; sizes and offsets use this one.
    return this.scaler.getScaleX();
  }

  protected double getProviderScaleY() {
    return this.scaler.getScaleY();
  }

  /**
   * False for a view that has no frame of its own; its matrix stays the identity.
   */
  protected boolean hasTransform() {
    return true;
  }

  /**
   * Width of the shape in pixels from the first value of the extent, times the horizontal
   * scale of the provider (a group's own frame is in its parent's coordinates).
   */
  protected float getWidth() {
    double w = renderer.toPixels(shapeSource.getExtent().first);
    // Example: an extent converting to 200 pixels with scale 1.5 gives a width of 300.
    return (float) (getProviderScaleX() * w);
  }

  protected float getHeight() {
    double h = renderer.toPixels(shapeSource.getExtent().second);
    return (float) (getProviderScaleY() * h);
  }

  private Matrix inverseMatrix;
  private void computeMatrix() {
    // 依次处理翻转、平移、旋转
    LongPair offset = shapeSource.getOffset();
    float x = (float) (renderer.toPixels(offset.first) * getProviderScaleX());
    float y = (float) (renderer.toPixels(offset.second) * getProviderScaleY());
    float w = getWidth();
    float h = getHeight();
    
    // 角度以 1/60000 度为单位
    float r = shapeSource.getRotation().intValue() / 60000f;
    matrix.reset();
    if (!hasTransform()) {
      // Inverting the identity gives the identity, so contains then tests the raw point.
      matrix.invert(inverseMatrix);
      return;
    }
    if (shapeSource.getFlipH() && 0 < w) {
      // Flips about the local centre before translating, mapping x to w - x so the shape stays
      // within 0..w; the flip is skipped when the size is not positive.
      matrix.postScale(-1, 1, w / 2f, 0);
    }
    if (shapeSource.getFlipV() && 0 < h) {
      matrix.postScale(1, -1, 0, h / 2f);
    }
    matrix.postTranslate(x, y);
    // 绕中心点旋转
    float mx = x + w / 2f;
    float my = y + h / 2f;
    // The pivot is the centre in parent coordinates; for example, x=10 and w=100 give mx=60.
    matrix.postRotate(r, mx, my);
    matrix.invert(inverseMatrix);
  }

  public boolean isVisible() {
    return !shape.isHidden();
  }

  // 在自身坐标系内绘制，原点为 (0, 0)
  public void draw(Canvas canvas) {
    Matrix matrix = canvas.getMatrix();
    // The canvas keeps this matrix after draw returns; subclasses draw their content after calling
    // super.draw.
    matrix.preConcat(this.matrix);
    canvas.setMatrix(matrix);

    if (drawBorder) {
      canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
    }
  }
  
  public void setParent(ShapeView<?> parent) {
    // Guava throws NullPointerException here when the shape has no placeholder, before the parent
    // is stored; the matrix is then recomputed because offset and extent may now come from the
    // parent.
    Preconditions.checkNotNull(getShape().getPlaceholder());
    this.parent = parent;
    updateMatrix();
  }

  private class ShapeSource implements Cursor<ShapeAttributes> {

    public ShapeAttributes getShapeElement() {
      return shape.getShapeAttributes();
    }

    @Override
    public ShapeAttributes current() {
      return getShapeElement();
    }

    @Override
    public Cursor<ShapeAttributes> advance() {
      // Null ends the lookup chain at a view without a parent.
      if (parent != null) {
        return parent.shapeSource.getAttributes();
      }
      return null;
    }

  }

  public boolean contains(FloatPoint hitPoint) {
    // Copied so the caller's point is left unchanged; the hit area is half-open, [0, w) by [0, h).
    FloatPoint localPoint = hitPoint.copy();
    inverseMatrix.mapPoints(localPoint.components);
    float x = localPoint.getX();
    float y = localPoint.getY();
    return 0 <= x && 0 <= y && x < getWidth() && y < getHeight();
  }

  @Override
  public String toString() {
    return "ShapeView [shape=" + shape + "]";
  }

  public void detach() {
    parent = null;
    // Recomputed from the view's own attributes only, now that no parent is consulted.
    updateMatrix();
  }

  public void showBorder() {
    this.drawBorder = true;
  }

  public void hideBorder() {
    this.drawBorder = false;
  }

  public void refresh() {
    // Call after the scale provider's values change, since the matrix holds the scale from when it
    // was last computed.
    updateMatrix();
  }
  
  protected void updateMatrix() {
    computeMatrix();
  }
  
  // 关联或解除父视图后调用的回调，默认什么也不做
  public void onAttached() {
    
  }

}
