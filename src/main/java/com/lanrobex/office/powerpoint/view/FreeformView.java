/*
 * Draws a freeform shape as polylines. The constructor gathers each path entry's data string and
 * style reference, depth-first through nested groups and then the root's own entries. parsePaths
 * decodes each string into points and a bounding rectangle. draw joins all rectangles into one
 * box, maps that box onto the view's width and height, and strokes each polyline with the style at
 * the same index, so entry i of paths, pathBounds and styleNames belong to the same path.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.FreeformShape;
import com.lanrobex.office.powerpoint.data.path.PathDecodeException;
import com.lanrobex.office.powerpoint.data.path.PathDecoder;
import com.lanrobex.office.powerpoint.data.path.PathValue;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.reader.xml.freeform.PathEntry;
import com.lanrobex.office.powerpoint.reader.xml.freeform.PathGroup;
import com.lanrobex.office.powerpoint.reader.xml.freeform.PathRoot;
import com.lanrobex.office.powerpoint.reader.xml.freeform.PathStyle;
import com.lanrobex.office.powerpoint.reader.xml.freeform.StrokeAttribute;
import com.lanrobex.office.powerpoint.reader.xml.freeform.StyleGroup;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeformView extends ShapeView<FreeformShape> {

  /**
   * 每条路径的点数据字符串
   */
  List<String> colorNames = new ArrayList<String>();
  /**
   * paths and pathBounds grow together, one element per entry whose data decodes to at least one
   * point; styleNames gets one element per entry, and parsePaths removes the others so it matches.
   */
  List<List<Point>> paths = new ArrayList<List<Point>>();

  /**
   * Style references in entry order; they may repeat, since several entries can share one style.
   */
  List<String> styleNames = new ArrayList<String>();
  /**
   * Maps each style reference to the style findStyle returned, or to null when none matched; draw
   * then keeps the default stroke.
   */
  Map<String, PathStyle> styles = new HashMap<String, PathStyle>();
  List<Rect> pathBounds = new ArrayList<>();

  Paint paint = new Paint();

  /**
   * Expects "#RRGGBB", with each pair read as hex, so "#FF8000" gives r=255, g=128, b=0; a value
   * without the leading # gives red.
   */
  private int parseColor(String string) {
    if (string.startsWith("#")) {
      String numbers = string.substring(1);
      String decr = numbers.substring(0, 2);
      String decg = numbers.substring(2, 4);
      String decb = numbers.substring(4, 6);
      int r = Integer.valueOf(decr, 16);
      int g = Integer.valueOf(decg, 16);
      int b = Integer.valueOf(decb, 16);

      return Color.rgb(r, g, b);
    } else {
      return Color.RED;
    }
  };
  
  private void applyLineStyle(PathStyle lineStyle, Paint paint) {
    // Reset first so stroke width, colour or style from the previous path do not carry over.
    paint.reset();
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setColor(Color.RED);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);

    // 找不到样式时使用上面的默认值
    if (lineStyle == null) {
      return;
    }

    // 目前只处理颜色和宽度
    List<StrokeAttribute> strokes = lineStyle.attributes;
    // A later color or width attribute overrides an earlier one; a width in any unit other than cm
    // keeps the width that reset set.
    for (StrokeAttribute stroke : strokes) {
      if ("color".equals(stroke.name)) {
        paint.setColor(parseColor(stroke.value));
      }
      if ("width".equals(stroke.name)) {
        String value = stroke.value;
        String unit = stroke.unit;
        // 只处理以厘米为单位的宽度
        if ("cm".equals(unit)) {
          // The value is multiplied by 100 and then by 360000 to get EMUs, so "0.02" gives 2 ×
          // 360000 = 720000 EMUs before conversion to pixels.
          float cm = Float.valueOf(value) * 100.0F;
          MeasureValue mv = MeasureValue.of(MeasureValue.UNIT_EMUS, (int) (cm * 360000.0F));
          paint.setStrokeWidth(getContext().toPixelsFloat(mv.getValue()));
        }
      }
    }
  }

  /**
   * Each group's children are walked before its own entries, so a child group's paths come before
   * its parent group's entries in every list.
   */
  private void collectEntries(List<PathGroup> groups) {
    if (groups.size() > 0) {
      for (PathGroup group : groups) {
        List<PathGroup> eds = group.children;
        if (eds.size() > 0) {
          collectEntries(eds);
        }
        List<PathEntry> entries = group.entries;
        if (entries.size() > 0) {
          for (PathEntry e : entries) {
            colorNames.add(e.data);
            styleNames.add(e.styleRef);
            styles.put(e.styleRef, findStyle(e.styleRef));
          }
        }
      }
    }
  }

  /**
   * Unions all path rectangles: the first is copied and later ones only widen it; with no
   * rectangles it returns an empty Rect at 0,0.
   */
  private Rect computeBounds() {
    Rect allRect = new Rect();
    for (int i = 0; i != pathBounds.size(); ++i) {
      Rect rect = pathBounds.get(i);
      if (i == 0) {
        allRect.set(rect);
      } else {
        if (rect.left < allRect.left) {
          allRect.left = rect.left;
        }
        if (rect.right > allRect.right) {
          allRect.right = rect.right;
        }
        if (rect.top < allRect.top) {
          allRect.top = rect.top;
        }
        if (rect.bottom > allRect.bottom) {
          allRect.bottom = rect.bottom;
        }
      }
    }
    return allRect;
  }

  @Override
  public void setParent(ShapeView<?> parent) {
    super.setParent(parent);
    onAttached();
  }

  /**
   * Compares each style id with styleRef minus its first character; the first match across all
   * style groups wins, and null comes back when there is no path root or no match.
   */
  private PathStyle findStyle(String styleRef) {
    if (getShape().getPathRoot() != null) {
      for (StyleGroup group : getShape().getPathRoot().styleGroups) {
        for (PathStyle style : group.styles) {
          if (style.id.equals(styleRef.substring(1))) {
            return style;
          }
        }
      }
    }
    // fail silent
    return null;
  }

  @Override
  public void refresh() {
    super.refresh();
  }

  @Override
  public void detach() {
    super.detach();
    onAttached();
  }

  public FreeformView(GraphicsContext renderer, ShapeModel container, FreeformShape shape, ScaleProvider s) {
    super(renderer, container, shape, s);

    if (shape.getPathRoot() != null) {
      PathRoot pathRoot = shape.getPathRoot();
      collectEntries(pathRoot.groups);
      List<PathEntry> entries = pathRoot.entries;
      if (entries.size() > 0) {
        for (PathEntry e : entries) {
          colorNames.add(e.data);
          styleNames.add(e.styleRef);
          styles.put(e.styleRef, findStyle(e.styleRef));
        }
      }
    }
    // Runs after all entries are collected, since it reads colorNames and trims styleNames.
    parsePaths();
  }
  
  private void parsePaths() {
    if (colorNames.size() > 0) {
      for (String colorName : colorNames) {
        Rect rect = new Rect();
        List<Point> points = new ArrayList<>();
        ByteArrayInputStream bis = new ByteArrayInputStream(colorName.getBytes());
        PathDecoder decoder = new PathDecoder(bis);
        try {
          List<List<PathValue>> values = decoder.readPairs();
          // 第一个点是绝对坐标，之后的值是差分，累加两次得到坐标
          int dx = 0, dy = 0, x = 0, y = 0;
          for (int i = 0; i < values.size(); ++i) {
            List<PathValue> value = values.get(i);
            Object xobj = value.get(0).getValue();
            Object yobj = value.get(1).getValue();
            
            if (i == 0) {
              x = (int)xobj;
              y = (int)yobj;
              rect.set(x, y, x, y);
            } else {
              // Example: pairs (10,5), (2,1), (1,0) give dx=2, x=12 then dx=3, x=15, and y=6 then
              // y=7.
              dx = dx + ((int)xobj);
              dy = dy + ((int)yobj);
              x = x + dx;
              y = y + dy;
              // The rectangle starts at the first point, so a coordinate cannot pass both sides at
              // once and else-if is enough.
              if (x < rect.left) {
                rect.left = x;
              } else if (x > rect.right) {
                rect.right = x;
              }
              if (y < rect.top) {
                rect.top = y;
              } else if (y > rect.bottom) {
                rect.bottom = y;
              }
            }
            
            points.add(new Point(x, y));
          }
          // Reached only when decoding succeeds; a failed or empty entry adds no path or bounds,
          // and its style name is removed so the indexes stay aligned.
          if (points.isEmpty()) {
            // paths.size() is this entry's index in styleNames, because each earlier dropped entry
            // already had its name removed.
            styleNames.remove(paths.size());
          } else {
            pathBounds.add(rect);
            paths.add(points);
          }
        } catch (PathDecodeException e) {
          // 忽略
          styleNames.remove(paths.size());
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public void draw(Canvas canvas) {
    paint.setColor(Color.RED);
    paint.setAntiAlias(true);

    super.draw(canvas);

    // Nothing is drawn when there are no paths or the union box has zero width or height, as for a
    // single horizontal or vertical line.
    if (paths.size() > 0 && paths.size() == pathBounds.size()) {
      Rect allRect  = computeBounds();
      if (allRect.width() > 0 && allRect.height() > 0) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-allRect.left, -allRect.top);
        // Translation goes first, so the box's top-left lands at the origin before scaling; a box
        // 200 wide in a view 400 pixels wide is scaled by 2.
        matrix.postScale((float)getWidth() / allRect.width(), (float)getHeight() / allRect.height());
        // This stacks onto the view matrix that super.draw already applied, so path coordinates
        // end up in the view's frame.
        canvas.concat(matrix);
        
        for (int i = 0; i != paths.size(); ++i) {
          List<Point> pathPoints = paths.get(i);
          Point first = pathPoints.get(0);
          Path path = new Path();
          path.moveTo(first.x, first.y);
          for (int j = 1; j < pathPoints.size(); ++j) {
            Point end = pathPoints.get(j);
            path.lineTo(end.x, end.y);
          }
          // Index i matches styleNames because parsePaths removed the names of dropped entries; a
          // null style draws with the red default.
          applyLineStyle(styles.get(styleNames.get(i)), paint);
          canvas.drawPath(path, paint);
        }
      }
    }
  }
}
