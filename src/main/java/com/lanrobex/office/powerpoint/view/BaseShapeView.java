/*
 * Draws a shape from its geometry, using a plain rectangle when the shape has none. The
 * constructor resolves the geometry, fill and outline and builds one fill paint and one stroke
 * paint. Each draw replays every geometry path into an Android Path, scaled from the path's own
 * coordinate space to the view's size, then fills and strokes it. The geometry, fill, colours and
 * outline sit in holders that setParent links to a parent view's and detach clears. After that, or
 * a refresh, the path size and both paints are rebuilt, since they read the view's width and
 * height.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCommand;
import com.lanrobex.office.powerpoint.geometry.PathCubicTo;
import com.lanrobex.office.powerpoint.geometry.QuadTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.geometry.ShapeTypes;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.format.LineFormat;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.paint.ColorFilters;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;
import com.lanrobex.office.powerpoint.view.paint.StrokeRenderer;

import java.util.List;

/**
 * Base view for shapes drawn from a geometry with a fill and an outline.
 */
public abstract class BaseShapeView<T extends DrawingShape> extends ShapeView<T> {

	/**
	 * Each holder starts with this shape's own value; setParent links it to the matching holder of
	 * the parent view and detach clears that link.
	 */
	private ChainedValue<ShapeGeometry> shapeHolder;
	private ChainedValue<Fill> fillHolder;
	private ChainedValue<ColorValue> paintHolder;
	private ChainedValue<ColorValue> lineHolder;
	/**
	 * Outline format from the shape's line, with the theme's style line given to inherit as its
	 * fallback; setParent points its parent link at the parent view's outline.
	 */
	private LineFormat outlineStyle;
	private RectF bounds;
	private Path path;
	private Paint fillPaint;
	private Paint strokePaint;
	/**
	 * Largest sweep handed to Path.arcTo, just under a full turn; Path.arcTo treats sweeps modulo
	 * 360, so a full 360-degree arc would otherwise draw nothing.
	 */
	private static final double ARC_LIMIT = 359.985;

	public BaseShapeView(GraphicsContext context, ShapeModel container, T shape,
			ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
		// Runs inside the constructor, so a subclass's initProperties override executes before
		// that subclass's own field initialisers and constructor body.
		computeMatrix();
	}

	/**
	 * Sizes the working geometry to the view's current width and height, which draw reads back to
	 * scale each path, and replaces the Path and bounds scratch objects used by draw.
	 */
	private void resetPath() {
		shapeHolder.get().setSize(getWidth(), getHeight());
		path = new Path();
		bounds = new RectF();
	}

	/**
	 * Rebuilds the stroke paint from scratch; a colour held by lineHolder overrides the
	 * container's scheme, and width and height go to StrokeRenderer, so this is rerun whenever
	 * they may change.
	 */
	private void updateStrokePaint() {
		strokePaint.reset();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		ColorResolver colorScheme = getContainer().getColorResolver();
		ColorValue colorValue = lineHolder.get();
		if (colorValue != null) {
			colorScheme = new StyleColorOverride(colorScheme, colorValue);
		}

		GraphicsContext sc = getContext();
		StrokeRenderer strokeRenderer = new StrokeRenderer();
		strokeRenderer.applyStrokeProperties(strokePaint, outlineStyle,
				colorScheme, getWidth(), getHeight(), sc);
	}

	/**
	 * Converts a direction angle in degrees, measured from the ellipse centre, into the parametric
	 * angle t of the point (a cos t, b sin t) in the same quadrant. Example: a = 2, b = 1, angle
	 * 45 gives acos(1 / sqrt(1 + 4)), about 63.43 degrees, which matches tan t = (a / b) tan 45 =
	 * 2.
	 */
	private double toEllipseAngle(double a, double b, double angle) {
		/*
		 * E(t) = (a*cos(t), b*sin(t)) C(t) = (R*a*cos(t), R*b*sin(t)) where E
		 * is an ellipse with half-axis 'a' and 'b', and C is an actual circle
		 * with radius R.
		 */
		double normalized = angle;
		// iter counts whole turns removed, e.g. -30 becomes 330 with iter -1 and 750 becomes 30
		// with iter 2; the turns are added back on return.
		int iter = 0;
		while (normalized < 0) {
			normalized += 360;
			--iter;
		}
		while (normalized >= 360) {
			normalized -= 360;
			++iter;
		}

		// angles on the axes need no conversion
		if (normalized == 90 || normalized == 270 || normalized == 0 || normalized == 360) {
			return angle;
		}

		double result;
		// Both branches take cos t from b / sqrt(b² + a² tan² angle) and then place t in the
		// input's quadrant, one by putting the sign inside acos, the other by reflecting from 180
		// or 360.
		if (a >= b) {
			// a >= b
			if (normalized >= 0 && normalized < 90) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = Math.toDegrees(result);
			} else if (normalized > 90 && normalized <= 180) {
				result = Math
						.acos(-b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = Math.toDegrees(result);
			} else if (normalized > 180 && normalized < 270) {
				result = Math
						.acos(-b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = 360 - Math.toDegrees(result);
			} else if (normalized > 270 && normalized <= 360) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = 360 - Math.toDegrees(result);
			} else {
				return angle;
			}
		} else {
			if (normalized >= 0 && normalized < 90) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = Math.toDegrees(result);
			} else if (normalized > 90 && normalized <= 180) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = 180 - Math.toDegrees(result);
			} else if (normalized > 180 && normalized < 270) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = 180 + Math.toDegrees(result);
			} else if (normalized > 270 && normalized <= 360) {
				result = Math
						.acos(b
								/ Math.sqrt((b * b)
										+ (a * a *
												Math.tan(Math.toRadians(normalized)) * Math.tan(Math.toRadians(normalized)))));
				result = 360 - Math.toDegrees(result);
			} else {
				return angle;
			}
		}

		return result + iter * 360;
	}

	/**
	 * Order matters: resetPath needs shapeHolder, applyFill needs fillHolder and paintHolder, and
	 * updateStrokePaint needs outlineStyle and lineHolder.
	 */
	protected void computeMatrix() {
		DrawingShape shape = getShape();
		ShapeModel container = getContainer();

		// shapes without a geometry are drawn as a plain rectangle
		ShapeGeometry geom = null;
		ShapeProperties prop = getShape().getShapeProperties();
		if (prop != null) {
			geom = prop.getGeometry();
		}
		if (geom == null) {
			geom = ShapeTypes.createGeometry("Rect");
		}

		// resetPath's setSize then acts on this view's own geometry object rather than the one
		// held by the shape properties.
		try {
			geom = (ShapeGeometry) geom.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		shapeHolder = new ChainedValue<ShapeGeometry>(geom);
		resetPath();

		// A fill set on the shape wins; otherwise the shape's style fill under the container's
		// theme is used.
		Fill fillProp = shape.getFill();
		Fill fill = fillProp != null ? fillProp : shape
				.getStyleFill(container.getTheme());
		fillHolder = new ChainedValue<Fill>(fill);
		paintHolder = new ChainedValue<ColorValue>(shape.getFillColor());

		fillPaint = new Paint();
		initProperties();
		applyFill(fillPaint);

		outlineStyle = new LineFormat(shape.getLine());
		LineProperties linePropOverride = shape
				.getStyleLine(container.getTheme());
		if (linePropOverride != null) {
			LineFormat override = new LineFormat(linePropOverride);
			outlineStyle.inherit(override);
		}
		lineHolder = new ChainedValue<ColorValue>(shape.getLineColor());
		strokePaint = new Paint();
		updateStrokePaint();
	}

	/**
	 * Draws the base view first, then each geometry path in order: filled unless its shade mode is
	 * None, and stroked when the path is marked stroked.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		ShapeGeometry shapeGeometry = shapeHolder.get();
		if (shapeGeometry != null) {
			for (GeometryPath pathT : shapeHolder.get().getPaths()) {
				// A single Path object is reused for every GeometryPath, so it is cleared at the start of
				// each one.
				path.reset();
				List<PathCommand> pathExInst = pathT.getCommands();
				double actualWidth = shapeHolder.get().getWidth();
				double actualHeight = shapeHolder.get().getHeight();
				// Path coordinates use the path's declared width and height, else the geometry's.
				// Example: a path 21600 wide drawn at 216 px scales x by 0.01; a declared width of
				// 0 gives an infinite factor, which falls back to 1.
				double defaultWidth = pathT.getWidth() == null ? actualWidth : pathT.getWidth();
				double defaultHeight = pathT.getHeight() == null ? actualHeight : pathT.getHeight();
				double updateFactorWidth = actualWidth / defaultWidth;
				if (Double.isNaN(updateFactorWidth) || Double.isInfinite(updateFactorWidth)) {
					updateFactorWidth = 1;
				}
				double updateFactorHeight = actualHeight / defaultHeight;
				if (Double.isNaN(updateFactorHeight) || Double.isInfinite(updateFactorHeight)) {
					updateFactorHeight = 1;
				}
				// first path
				boolean firstPath = true;
				double firstPointX = 0;
				double firstPointY = 0;
				double lastPointX = 0;
				double lastPointY = 0;
				for (int i = 0; i < pathExInst.size(); i++) {
					PathCommand command = pathExInst.get(i);
					if (ClosePath.class.isInstance(command)) {
						path.close();
						lastPointX = firstPointX;
						lastPointY = firstPointY;
						firstPath = true;
					} else if (MoveTo.class.isInstance(command)) {
						MoveTo move = (MoveTo) command;
						lastPointX = move.getX() * updateFactorWidth;
						lastPointY = move.getY() * updateFactorHeight;
						if (firstPath) {
							firstPath = false;
							firstPointX = lastPointX;
							firstPointY = lastPointY;
						}
						path.moveTo((float) lastPointX, (float) lastPointY);
					} else if (LineTo.class.isInstance(command)) {
						LineTo line = (LineTo) command;
						lastPointX = line.getX() * updateFactorWidth;
						lastPointY = line.getY() * updateFactorHeight;
						if (firstPath) {
							firstPath = false;
							firstPointX = lastPointX;
							firstPointY = lastPointY;
						}
						path.lineTo((float) lastPointX, (float) lastPointY);
					} else if (ArcTo.class.isInstance(command)) {
						ArcTo arc = (ArcTo) command;

						double a1 = arc.getWidthRadius() * updateFactorWidth;
						double a2 = arc.getHeightRadius() * updateFactorHeight;
						// A zero radius (a rounded corner adjusted to 0) draws nothing and keeps the
						// current point; the centre below would divide 0 by 0.
						if (a1 == 0 && a2 == 0) {
							continue;
						}
						// Arc angles are stored in 60000ths of a degree, so 5400000 becomes 90.
						double startAngle = arc.getStartAngle() / 60000.0;
						double sweepAngle = arc.getSwingAngle() / 60000.0;

						// startAngle can be negative
						while (startAngle < 0D) {
							startAngle += 360;
						}
						startAngle %= 360;

						double endAngle = startAngle + sweepAngle;

						// The current point lies on the ellipse at startAngle, so the centre is
						// that point minus the ellipse offset x = a1 a2 / sqrt(a2² + a1² tan²), y
						// = x tan, negated from 90 to 270. Example: from (100, 50) with both radii
						// 50 and start 0 the centre is (50, 50).
						double centerX = lastPointX;
						double centerY = lastPointY;

						// Vertical case.
						if (startAngle == 90D) {
							// Center is above start.
							centerY = lastPointY - a2;
						} else if (startAngle == 270D) {
							// center is below start.
							centerY = lastPointY + a2;
						} else {
							double m = Math.tan(Math.toRadians(startAngle));
							double d = Math.sqrt(a2 * a2 + a1 * a1 * m * m);
							double prod = a1 * a2;
							double deltaX = prod / d;
							double deltaY = prod * m / d;
							if (90 <= startAngle && 270 >= startAngle) {
								deltaX = -deltaX;
								deltaY = -deltaY;
							}
							centerX = lastPointX - deltaX;
							centerY = lastPointY - deltaY;
						}

						bounds.set(
								(float) (centerX - a1),// left
								(float) (centerY - a2),// top
								(float) (centerX + a1),// right
								(float) (centerY + a2)// bottom
						);
						// Geometric angles become parametric before arcTo, and the sweep is the
						// converted end minus the converted start; in the example above a
						// 90-degree sweep stays 90.
						double startEllipseAngle = toEllipseAngle(a1, a2, startAngle);
						sweepAngle = toEllipseAngle(a1, a2, endAngle) - startEllipseAngle;
						if (sweepAngle >= ARC_LIMIT) {
							sweepAngle = ARC_LIMIT;
						}
						path.arcTo(bounds, (float) startEllipseAngle, (float) sweepAngle);

						// The new current point is computed from the centre rather than read from
						// the Path; 90 and 270 are handled apart because tan is undefined there.
						// In the example the arc ends at (50, 100).
						endAngle = ((endAngle % 360) + 360) % 360;
						if (endAngle == 90D) {
							// End is below the center.
							lastPointX = centerX;
							lastPointY = centerY + a2;
						} else if (endAngle == 270D) {
							// End is above the center.
							lastPointX = centerX;
							lastPointY = centerY - a2;
						} else {
							double m = Math.tan(Math.toRadians(endAngle));
							double d = Math.sqrt(a2 * a2 + a1 * a1 * m * m);
							double prod = a1 * a2;
							double deltaX = prod / d;
							double deltaY = prod * m / d;
							if (90 <= endAngle && 270 >= endAngle) {
								deltaX = -deltaX;
								deltaY = -deltaY;
							}
							lastPointX = centerX + deltaX;
							lastPointY = centerY + deltaY;
						}
						if (firstPath) {
							firstPath = false;
							firstPointX = lastPointX;
							firstPointY = lastPointY;
						}
					} else if (QuadTo.class.isInstance(command)) {
						QuadTo quad = (QuadTo) command;
						double x = quad.getControlX() * updateFactorWidth;
						double y = quad.getControlY() * updateFactorHeight;
						lastPointX = quad.getX() * updateFactorWidth;
						lastPointY = quad.getY() * updateFactorHeight;
						path.quadTo((float) x, (float) y, (float) lastPointX, (float) lastPointY);
						if (firstPath) {
							firstPath = false;
							firstPointX = lastPointX;
							firstPointY = lastPointY;
						}
					} else if (PathCubicTo.class.isInstance(command)) {
						PathCubicTo cubic = (PathCubicTo) command;
						double x1 = cubic.getControlX1() * updateFactorWidth;
						double y1 = cubic.getControlY1() * updateFactorHeight;
						double x2 = cubic.getControlX2() * updateFactorWidth;
						double y2 = cubic.getControlY2() * updateFactorHeight;
						lastPointX = cubic.getX() * updateFactorWidth;
						lastPointY = cubic.getY() * updateFactorHeight;
						path.cubicTo((float) x1, (float) y1, (float) x2, (float) y2,
								(float) lastPointX, (float) lastPointY);
						if (firstPath) {
							firstPath = false;
							firstPointX = lastPointX;
							firstPointY = lastPointY;
						}
					}
				}
				// A shade-mode colour filter is used for this path only if the paint has none of
				// its own, and the previous filter is put back so it does not reach later paths.
				if (pathT.getShadeMode() != GeometryPath.ShadeMode.None) {
					ColorFilter old = fillPaint.getColorFilter();
					ColorFilter override = ColorFilters.INSTANCE.toColorFilter(pathT.getShadeMode());
					// only apply override if there is no original filter
					if (old == null && override != null) {
						fillPaint.setColorFilter(override);
					}
					canvas.drawPath(path, fillPaint);
					fillPaint.setColorFilter(old);
				}
				if (pathT.isStroked() && strokePaint != null) {
					canvas.drawPath(path, strokePaint);
				}
			}

		}
	}

	/**
	 * Resets the given paint and rebuilds it from the held fill, with a colour in paintHolder
	 * overriding the container's scheme; size and resources go to FillPainter, so this reruns
	 * after refresh, setParent and detach.
	 */
	protected void applyFill(Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		ColorResolver colorScheme = getContainer().getColorResolver();
		ColorValue colorValue = paintHolder.get();
		if (colorValue != null) {
			colorScheme = new StyleColorOverride(colorScheme,
					colorValue);
		}
		GraphicsContext sc = getContext();
		FillPainter fillPainter = new FillPainter();
		Fill fill = fillHolder.get();
		fillPainter.applyFillProperty(paint, fill, colorScheme,
				getWidth(), getHeight(), getContainer().getResources(), sc);
	}

	/**
	 * Runs before the fill paint is first built, for subclasses that hold values of their own.
	 */
	protected void initProperties() {
	}

	/**
	 * Uses the geometry's text rectangle; without one the whole view, with width and height
	 * truncated to whole pixels, is the text area.
	 */
	protected Rect2 getClipBounds() {
		Rect2 result = shapeHolder.get().getTextRect();
		if (result == null) {
			result = new Rect2(0, 0, (int) getWidth(), (int) getHeight());
		}
		return result;
	}

	protected Paint getStrokePaint() {
		return strokePaint;
	}

	protected Paint getFillPaint() {
		return fillPaint;
	}

	/**
	 * Requires a BaseShapeView parent (Preconditions throws IllegalArgumentException otherwise).
	 * Each link is made before its rebuild, because the path size, fill paint and stroke paint
	 * read the values just linked.
	 */
	@Override
	public void setParent(ShapeView<?> parent) {
		super.setParent(parent);
		Preconditions.checkArgument(BaseShapeView.class.isInstance(parent));
		BaseShapeView tpv = (BaseShapeView) parent;
		this.shapeHolder.setNext(tpv.shapeHolder);
		resetPath();
		// inherit the parent's fill settings and reapply them to the fill paint
		this.fillHolder.setNext(tpv.fillHolder);
		this.paintHolder.setNext(tpv.paintHolder);
		applyFill(fillPaint);
		// inherit the parent's outline settings and reapply them to the stroke paint
		this.outlineStyle.getParentLink().setParent(tpv.outlineStyle);
		this.lineHolder.setNext(tpv.lineHolder);
		updateStrokePaint();
		this.onAttached();
	}

	/**
	 * Rebuilds everything sized to the view: geometry size and path, fill paint, stroke paint.
	 */
	@Override
	public void refresh() {
		super.refresh();
		resetPath();
		applyFill(fillPaint);
		updateStrokePaint();
	}

	/**
	 * Clears every link made by setParent and repeats the same rebuilds, so the view draws from
	 * its own shape values again.
	 */
	@Override
	public void detach() {
		super.detach();
		this.shapeHolder.clear();
		resetPath();
		this.fillHolder.clear();
		this.paintHolder.clear();
		applyFill(fillPaint);
		this.outlineStyle.getParentLink().clear();
		this.lineHolder.clear();
		updateStrokePaint();
		this.onAttached();
	}
}
