/*
 * Chooses a concrete view class for a shape by testing its runtime type in a fixed order and
 * returning the first match. The order decides ties: a shape matching several checked types gets
 * the earliest one's view. Text shapes are split by whether their body holds any paragraphs. Every
 * branch passes the scale provider through except the NoOpShape one.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.FillShape;
import com.lanrobex.office.powerpoint.common.shape.FreeformShape;
import com.lanrobex.office.powerpoint.common.shape.GroupShape;
import com.lanrobex.office.powerpoint.common.shape.NoOpShape;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyle;
import com.lanrobex.office.powerpoint.common.shape.TableShape;
import com.lanrobex.office.powerpoint.common.shape.TextShape;
import com.lanrobex.office.powerpoint.common.shape.TextStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.graphic.BoxShape;
import com.lanrobex.office.powerpoint.view.graphic.BoxView;
import com.lanrobex.office.powerpoint.view.graphic.ChartShape;
import com.lanrobex.office.powerpoint.view.graphic.ChartView;
import com.lanrobex.office.powerpoint.view.graphic.ConnectorShape;
import com.lanrobex.office.powerpoint.view.graphic.ConnectorView;
import com.lanrobex.office.powerpoint.view.graphic.DiagramShape;
import com.lanrobex.office.powerpoint.view.graphic.DiagramView;
import com.lanrobex.office.powerpoint.view.graphic.PictureShape;
import com.lanrobex.office.powerpoint.view.graphic.PictureView;
import com.lanrobex.office.powerpoint.view.graphic.SmartArtShape;
import com.lanrobex.office.powerpoint.view.graphic.SmartArtView;

public final class ViewFactory {

  public static ShapeView<?> create(GraphicsContext renderer, ShapeModel container, Shape shape, ScaleProvider s) {
    // TextShape is tested first, so it wins over any later type the shape might also have.
    if (TextShape.class.isInstance(shape)) {
      TextShape textShape = (TextShape) shape;
      // 有段落内容的文本使用 TextBodyView 绘制
      if (textShape.getTextBody() != null && textShape.getTextBody().getParagraphs() != null
          && textShape.getTextBody().getParagraphs().size() > 0) {
        return new TextBodyView(renderer, container, textShape, s);
      }
      // Reached when the body is null, its paragraph list is null, or the list is empty.
      return new TextShapeView(renderer, container, textShape, s);
    } else if (FreeformShape.class.isInstance(shape)) {
      return new FreeformView(renderer, container, (FreeformShape)shape, s);
    } else if (FillShape.class.isInstance(shape)) {
      return new FillView(renderer, container, (FillShape) shape, s);
    } else if (NoOpShape.class.isInstance(shape)) {
      // Checked before GroupShape and cast to it, so a NoOpShape must also be a GroupShape; the
      // given scale provider is dropped in favour of constant 1.
      return new NoOpView(renderer, container, (GroupShape)shape);
    } else if (GroupShape.class.isInstance(shape)) {
      return new GroupShapeView(renderer, container, (GroupShape) shape, s);
    } else if (ShapeStyle.class.isInstance(shape)) {
      // ShapeStyle comes before TableShape and TextStyle, so a shape of both gets
      // GenericShapeRenderer.
      return new GenericShapeRenderer(renderer, container, (ShapeStyle) shape, s);
    } else if (TableShape.class.isInstance(shape)) {
      return new TableView(renderer, container, (TableShape) shape, s);
    } else if (TextStyle.class.isInstance(shape)) {
      // Subtypes of TextStyle are tried in order, with TextShapeRenderer as the fallback.
      if (BoxShape.class.isInstance(shape)) {
        return new BoxView(renderer, container, (BoxShape) shape, s);
      }
      if (PictureShape.class.isInstance(shape)) {
        return new PictureView(renderer, container, (PictureShape) shape, s);
      }
      if (ConnectorShape.class.isInstance(shape)) {
        return new ConnectorView(renderer, container, (ConnectorShape) shape, s);
      }
      if (ChartShape.class.isInstance(shape)) {
        return new ChartView(renderer, container, (ChartShape) shape, s);
      }
      if (DiagramShape.class.isInstance(shape)) {
        return new DiagramView(renderer, container, (DiagramShape) shape, s);
      }
      if (SmartArtShape.class.isInstance(shape)) {
        return new SmartArtView(renderer, container, (SmartArtShape) shape, s);
      }
      return new TextShapeRenderer(renderer, container, (TextStyle) shape, s);
    } else {
      // A null shape fails every isInstance test and ends here too.
      throw new IllegalStateException("Uncompatible shape.");
    }
  }

}
