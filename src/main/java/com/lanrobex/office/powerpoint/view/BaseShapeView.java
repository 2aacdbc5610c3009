package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.PathBuilder;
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

/**
 * Base view for shapes drawn from a geometry with a fill and an outline.
 */
public abstract class BaseShapeView<T extends DrawingShape> extends ShapeView<T> {

	/**
	 * Each holder is linked to the matching holder of the parent view in setParent and unlinked in
	 * detach. The path and both paints are rebuilt from the holders after every such change.
	 */
	private ChainedValue<ShapeGeometry> shapeHolder;
	private ChainedValue<Fill> fillHolder;
	private ChainedValue<ColorValue> paintHolder;
	private ChainedValue<ColorValue> lineHolder;
	private LineFormat outlineStyle;
	private Path path;
	private Paint fillPaint;
	private Paint strokePaint;

	public BaseShapeView(GraphicsContext context, ShapeModel container, T shape,
			ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
		// This runs inside the super constructor chain, so an override of computeMatrix runs
		// before any subclass field initializers or constructor body.
		computeMatrix();
	}

	/**
	 * Sizes the geometry to the current view size and replaces the path.
	 * shapeHolder must already be set when this is called.
	 */
	private void resetPath() {
		shapeHolder.get().setSize(getWidth(), getHeight());
		path = new Path();
	}

	/**
	 * The paint is reset first so nothing from an earlier call survives. A line colour on the
	 * shape wraps the container's resolver.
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
	 * Builds the geometry, fill and outline from the shape. Each holder is created before the
	 * paint that reads it: geometry before resetPath, fill and colour before applyFill, line
	 * before updateStrokePaint.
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

		try {
			// Sizing in resetPath is applied to the object returned by clone, not to the geometry
			// held by the shape properties.
			geom = (ShapeGeometry) geom.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		shapeHolder = new ChainedValue<ShapeGeometry>(geom);
		resetPath();

		Fill fillProp = shape.getFill();
		// The shape's own fill takes precedence; the theme style fill is used only when the shape
		// has none.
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

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		ShapeGeometry shapeGeometry = shapeHolder.get();
		if (shapeGeometry != null) {
			for (Path2 pathT : shapeHolder.get().getPaths()) {
				// A single Path object is reused for every Path2, so it is cleared at the start of
				// each one.
				path.reset();
				PathBuilder.INSTANCE.appendTo(path, pathT, shapeHolder.get().getWidth(),
						shapeHolder.get().getHeight());
				// Paths with ShadeMode None are stroked only, never filled.
				if (pathT.getShadeMode() != Path2.ShadeMode.None) {
					ColorFilter old = fillPaint.getColorFilter();
					ColorFilter override = ColorFilters.INSTANCE.toColorFilter(pathT.getShadeMode());
					// only apply override if there is no original filter
					if (old == null && override != null) {
						fillPaint.setColorFilter(override);
					}
					canvas.drawPath(path, fillPaint);
					// The previous filter is restored so the shading of one path does not carry
					// over to the next.
					fillPaint.setColorFilter(old);
				}
				if (pathT.isStroked() && strokePaint != null) {
					canvas.drawPath(path, strokePaint);
				}
			}

		}
	}

	/**
	 * Resets the paint and rebuilds it from the fill and colour holders; a fill colour on the
	 * shape wraps the container's resolver.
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
	 * Uses the geometry's text rectangle, or else the whole view with its size truncated to int.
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

	@Override
	public void setParent(ShapeView<?> parent) {
		super.setParent(parent);
		b.a.a.a.b_2.a(BaseShapeView.class.isInstance(parent));
		// The parent must be a BaseShapeView; otherwise this cast throws ClassCastException.
		BaseShapeView tpv = (BaseShapeView) parent;
		// Each chain is linked before its paint is rebuilt, because the rebuild reads the linked
		// values.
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

	@Override
	public void refresh() {
		// The view size may have changed, so the path and both paints are rebuilt.
		super.refresh();
		resetPath();
		applyFill(fillPaint);
		updateStrokePaint();
	}

	@Override
	public void detach() {
		super.detach();
		// Every link to the parent is removed, and the path and paints are rebuilt from this
		// shape's own values.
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
