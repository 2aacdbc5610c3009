/*
 * Lays out and draws a shape's text body inside its bounds. The body properties start from the
 * shape's own and, on setParent, are reset and then inherit from the parent TextBodyView; detach
 * resets them again. Each draw builds a new GroupNode and places it inside the insets.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.TextShape;
import com.lanrobex.office.powerpoint.model.style.TextBodyProperties;
import com.lanrobex.office.powerpoint.textlayout.TextBody;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.math.GroupNode;

/**
 * 使用 TextBody 排版并绘制文本的 Shape 视图。
 */
public class TextBodyView extends BaseShapeView<TextShape> {

  // 要绘制的文本内容
  private TextBody textBody;

  // 文本的边距等属性，可从父视图继承
  private TextBodyProperties textStyle;

  public TextBodyView(GraphicsContext renderer, ShapeModel container, TextShape shape, ScaleProvider s) {
    super(renderer, container, shape, s);
    textBody = shape.getTextBody();
    textStyle = new TextBodyProperties(shape.getBodyProperties());
  }

  @Override
  public void detach() {
    super.detach();
    // 清除从父视图继承的属性
    textStyle.reset();
    onAttached();
  }

  @Override
  public void refresh() {
    super.refresh();
  }

  @Override
  public void setParent(ShapeView<?> parent) {
    super.setParent(parent);
    // The parent must be another TextBodyView. super.setParent has already stored it when this check
    // runs.
    Preconditions.checkArgument(TextBodyView.class.isInstance(parent));
    TextBodyView parentView = (TextBodyView) parent;

    // Reset before inherit so values from an earlier parent do not remain.
    textStyle.reset();
    textStyle.inherit(parentView.textStyle);
    onAttached();
  }

  @Override
  public void draw(Canvas canvas) {
    // super.draw applies the view matrix first, so the text is drawn in local coordinates.
    super.draw(canvas);
    drawText(canvas);
  }

  private void drawText(Canvas canvas) {
    GroupNode node = new GroupNode(textBody, getContext(), getContainer().getTheme(), 0, ArgMode.Normal);
    Rect2 bounds = getClipBounds();
    // Insets are converted to pixels; for example, bounds 300 high with insets 10 and 20 leave a
    // height of 270.
    node.setHeight(bounds.getHeight() - getContext().toPixelsFloat(textStyle.getTopInset()) - getContext().toPixelsFloat(textStyle.getBottomInset()));
    // 居中的段落在左右边距之间居中
    node.setWidth(bounds.getWidth() - getContext().toPixelsFloat(textStyle.getLeftInset()) - getContext().toPixelsFloat(textStyle.getRightInset()));
    // The origin is the bounds' top-left moved by the left and top insets.
    node.draw(bounds.getLeft() + getContext().toPixelsFloat(textStyle.getLeftInset()), bounds.getTop() + getContext().toPixelsFloat(textStyle.getTopInset()), canvas);
  }
}
