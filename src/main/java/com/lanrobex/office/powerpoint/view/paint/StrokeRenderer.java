/*
 * Sets up an Android Paint for stroking from a line format: cap, join, miter limit, pixel width, a
 * color or shader through a FillPainter, and a dash effect scaled by line width. applyStroke looks
 * up the line format for a shape key and makes the paint transparent when there is none. Otherwise
 * it wraps the resolver with the stroke source's style color before calling applyStrokeProperties.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.common.shape.ShapeKey;
import com.lanrobex.office.powerpoint.common.style.StrokeSource;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineEndings;
import com.lanrobex.office.powerpoint.model.format.LineFormat;
import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.model.line.PathDash;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class StrokeRenderer {

	private FillPainter styler = new FillPainter();

	/**
	 * Unlisted cap values throw IllegalStateException, and a null cap throws NullPointerException
	 * from the switch; toJoin follows the same rule.
	 */
	private Paint.Cap toCap(LineStyle.LineCap lineCap) {
		switch (lineCap) {
		case Flat:
			return Paint.Cap.BUTT;
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		default:
			throw new IllegalStateException();
		}
	}

	private Paint.Join toJoin(LineStyle.LineJoin lineJoin) {
		switch (lineJoin) {
		case Round:
			return Paint.Join.ROUND;
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		default:
			throw new IllegalStateException();
		}
	}

	// Path based dashes are not supported.
	private PathDashPathEffect createPathDashEffect(PathDash pathDash) {
		return null;
	}

	public void applyStroke(Paint paint, StrokeSource strokeSource,
			ShapeKey key, ColorResolver resolver, float width, float height,
			GraphicsContext graphicsContext) {
		LineFormat lineFormat = strokeSource.getLineFormat(key);
		ColorValue style = strokeSource.getStyleColor();

		if (lineFormat == null) {
			styler.setTransparent(paint);
		} else {

			ColorResolver hSbCtx = resolver;
			if (style != null && style != null) {
				// if has, override
				hSbCtx = new StyleColorOverride(resolver, style);
			}

			applyStrokeProperties(paint, lineFormat, hSbCtx, width, height,
					graphicsContext);
		}

	}

	public void applyStrokeProperties(Paint paint, LineFormat lineFormat, ColorResolver resolver, float width, float height, GraphicsContext graphicsContext){
		paint.setStrokeCap(toCap(lineFormat.getCap()));

		paint.setStrokeJoin(toJoin(lineFormat.getJoin()));

		// The stored miter limit is divided by 1000, so 8000 gives a Paint miter of 8.0.
		paint.setStrokeMiter(lineFormat.getMiterLimit() / 1000.0f);

		// The pixel width is kept because the dash lengths below are multiples of it.
		float linewidth = graphicsContext.toPixels(lineFormat.getWidth());
		paint.setStrokeWidth(linewidth);

		// fill-in fill
		Fill fill = lineFormat.getFill();
		// Only solid, gradient and duotone fills color the stroke; any other fill, or none, makes
		// it transparent. Gradients also receive the shape width and height passed in.
		if (fill != null) {
			if (Fill.SolidFill.class.isInstance(fill)) {
				styler.setSolidColor(paint, (Fill.SolidFill) fill, resolver);
			}else if (Fill.GradientFill.class.isInstance(fill)) {
				styler.setGradientFill(paint, (Fill.GradientFill) fill, resolver,
						width, height);
			} else if (Fill.DuotoneFill.class.isInstance(fill)) {
				styler.setDuotoneShader(paint, (Fill.DuotoneFill) fill,
						resolver, graphicsContext);
			} else {
				styler.setTransparent(paint);
			}
		} else {
			styler.setTransparent(paint);
		}

		DashPathEffect dashPathEffect = null;

		LineEndings lineEndings = lineFormat.getLineEndings();
		if (lineEndings != null) {
			// Dashes are built only when lineEndings is not an instance of the runtime class of
			// LineEndings.Solid or LineEndings.Empty.
			if (!LineEndings.Solid.getClass().isInstance(lineEndings)
					&& !LineEndings.Empty.getClass().isInstance(lineEndings)) {
				int[] dasharray = lineEndings.getDashArray();
				float[] floats = new float[dasharray.length];
				for (int i = 0; i != dasharray.length; ++i) {
					// Each dash entry is scaled by the pixel width, so on a 2px line {4, 3}
					// becomes {8f, 6f}, and dashes keep their proportion as the line thickens.
					floats[i] = linewidth * (float) dasharray[i];
				}
				dashPathEffect = new DashPathEffect(floats, 0);
			}
		}

		PathDashPathEffect pathDashPathEffect = createPathDashEffect(lineFormat
				.getPathDash());

		// When neither effect is built, the paint keeps whatever path effect it already had.
		if (dashPathEffect != null && pathDashPathEffect != null) {
			ComposePathEffect composePathEffect = new ComposePathEffect(
					pathDashPathEffect, dashPathEffect);
			paint.setPathEffect(composePathEffect);
		} else if (dashPathEffect != null) {
			paint.setPathEffect(dashPathEffect);
		} else if (pathDashPathEffect != null) {
			paint.setPathEffect(pathDashPathEffect);
		}
	}

}
