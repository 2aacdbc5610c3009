/*
 * Turns fill and line model values into Android drawing objects: Paint cap and join constants,
 * linear and radial gradient shaders, tile modes, bitmap alignment offsets and a color-blend
 * matrix. Each gradient builder follows the same steps. It resolves each stop color through the
 * ColorResolver, scales the integer stop positions to fractions, sorts the stops by position, then
 * works out geometry from the box size. Most members are static, but one instance holds four
 * shaders and four matching triangle paths that initGradients fills and the getters read back.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.FloatMath;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.FractionValue;
import com.lanrobex.office.powerpoint.model.TextBodyInfo;
import com.lanrobex.office.powerpoint.model.Fill.LinearGradientFill;
import com.lanrobex.office.powerpoint.model.Fill.PathGradientFill;
import com.lanrobex.office.powerpoint.model.attr.Alignment;
import com.lanrobex.office.powerpoint.model.attr.PathKind;
import com.lanrobex.office.powerpoint.model.attr.TileFlip;
import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.model.types.TileMode;

import java.util.Arrays;
import java.util.List;

public class GradientShaders {

	// A gradient color together with its stop position; sorts by position.
	public static class ColorStop implements Comparable {
		public ColorStop(int color, float position) {
			this.color = color;
			this.position = position;
		}

		int color;
		float position;

		public float getPosition() {
			return position;
		}

		@Override
		public int compareTo(Object another) {
			return comparePosition((ColorStop) another);
		}

		public int comparePosition(ColorStop another) {
			return Float.compare(position, another.position);
		}

		public int getColor() {
			return color;
		}

	}

	/**
	 * Any value outside the three listed returns null, and a null argument throws
	 * NullPointerException from the switch.
	 */
	public static Paint.Cap toCap(LineStyle.LineCap value) {
		switch (value) {
		case Flat:
			return Paint.Cap.BUTT;
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		}
		return null;
	}

	/**
	 * Same pattern as toCap: any unlisted join returns null.
	 */
	public static Paint.Join toJoin(LineStyle.LineJoin value) {
		switch (value) {
		case Round:
			return Paint.Join.ROUND;
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		}
		return null;
	}

	/**
	 * Builds a LinearGradient across a width by height box from the fill's angle, stops and tile
	 * mode; the angle is read in 60000ths of a degree, so 5400000 becomes 90.
	 */
	public static Shader linearGradient(LinearGradientFill fill, ColorResolver colorResolver, float width, float height,
			ColorValue defaultColor) {
		TextBodyInfo info = fill.getAngle();
		fill.getFlip();
		List<ColorValue> colorValues = fill.getColors();
		List<Integer> positions = fill.getPositions();
		ChildProperty<TileMode> mode = fill.getTileMode();
		Shader.TileMode tileModel = null;
		// Any tile mode other than the three listed leaves tileModel null.
		switch (mode.getValue()) {
		case Clamp:
			tileModel = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			tileModel = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			tileModel = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
		double angle = info.getValue() / 60000.0;
		int count = colorValues.size();

		ColorStop[] colorStops = new ColorStop[count];
		int[] colors = new int[count];
		float[] positionsArray = new float[count];
		for (int i = 0; i < count; i++) {
			colors[i] = colorValues.get(i).resolve(colorResolver);
			// Integer division by 1000 followed by float division by 100, so 50000 becomes 0.5 and
			// 100000 becomes 1.0.
			positionsArray[i] = positions.get(i) / 1000 / 100f;
			colorStops[i] = new ColorStop(colors[i], positionsArray[i]);
		}
		// Arrays.sort on objects is stable, so stops at the same position keep their input order;
		// the sorted values are then copied back into the parallel arrays, which must be in
		// ascending position order for the gradient.
		Arrays.sort(colorStops);
		for (int i = 0; i < count; i++) {
			colors[i] = colorStops[i].getColor();
			positionsArray[i] = colorStops[i].getPosition();
		}
		Shader shader = null;
		// theta is the angle in degrees whose tangent is width over height; a 200 by 100 box gives
		// about 63.4, and a square gives 45.
		double theta = Math.atan(width / height) * 180 / Math.PI;
		// End points depend on where the angle lies relative to the box diagonal
		float srcX = 0, srcY = height, destX = 0, destY = 0;

		// Angles from theta up to 180 minus theta, and from 180 plus theta up to 360 minus theta,
		// excluding 90 and 270, take this branch; for a square that covers 60, for example.
		if ((angle >= theta && angle < 90) || (angle > 90 && angle <= 180 - theta) || (angle >= 180 + theta && angle < 270)
				|| (angle > 270 && angle <= 360 - theta)) {
			if (angle >= 180) {
				srcX = (float) ((height * Math.tan(Math.toRadians(angle)) + width) / (2 * Math.tan(Math.toRadians(angle))));
				srcY = (float) ((height * Math.tan(Math.toRadians(angle)) - width) / (2 * Math.tan(Math.toRadians(angle))));
				destX = width;
			} else if (angle < 180) {
				srcX = (float) ((height * Math.tan(Math.toRadians(angle)) - width) / (2 * Math.tan(Math.toRadians(angle))));
				srcY = (float) ((height * Math.tan(Math.toRadians(angle)) + width) / (2 * Math.tan(Math.toRadians(angle))));
				destX = width;
			}
		} else if (angle != 90 && angle != 270) {
			if (angle != 0 && angle != 180) {
				if (angle >= 180) {
					destY = (float) ((height * Math.tan(Math.toRadians(angle)) + width) / (2 * Math.tan(Math.toRadians(angle))));
					destX = (float) ((-height * Math.tan(Math.toRadians(angle)) + width) / 2);
				} else if (angle < 180) {
					destY = (float) ((-height * Math.tan(Math.toRadians(angle)) + width) / (2 * Math.tan(Math.toRadians(angle))));
					destX = (float) ((height * Math.tan(Math.toRadians(angle)) + width) / 2);
				}
			} else {
				destY = width / 2;
				destX = destY;
			}
		} else {
			srcX = height / 2;
			srcY = srcX;
			destX = width;
		}
		// The computed values go into LinearGradient in a different order below and at or above
		// 180. For a 100 by 100 box, 0 degrees gives (0, 50) to (100, 50), left to right, and 90
		// degrees gives (50, 0) to (50, 100), top to bottom.
		if (angle >= 180) {
			shader = new LinearGradient(srcY, destX, srcX, destY, colors, positionsArray, tileModel);
		} else if (angle < 180) {
			shader = new LinearGradient(srcX, destY, srcY, destX, colors, positionsArray, tileModel);
		}
		return shader;
	}

	/**
	 * Returns 20 floats in the 4x5 row-major layout that android.graphics.ColorMatrix takes. Each
	 * color channel c becomes from plus c times (to minus from) / 255, and alpha passes through
	 * unchanged. With red going from 10 to 210, an input red of 0 gives 10 and 255 gives 210.
	 */
	public static float[] blendColorMatrix(int fromColor, int toColor) {
		int rDelta = Color.red(toColor) - Color.red(fromColor);
		int gDelta = Color.green(toColor) - Color.green(fromColor);
		int bDelta = Color.blue(toColor) - Color.blue(fromColor);

		float[] flatMatrix = { rDelta / 255f, 0f, 0f, 0f, Color.red(fromColor), 0f, gDelta / 255f, 0f, 0f,
				Color.green(fromColor), 0f, 0f, bDelta / 255f, 0f, Color.blue(fromColor), 0f, 0f, 0f, 1f, 0f };

		return flatMatrix;
	}

	/**
	 * Returns the top-left x and y that place a bitmap against the named edge or at the center of
	 * the view; an axis that is neither centered nor pushed to the far edge stays 0. A 50-wide
	 * bitmap centered in a 200-wide view gets x 75, and a bitmap wider than the view gets a
	 * negative x.
	 */
	public static float[] alignmentOffset(Alignment alignment, int viewWidth, int viewHeight, int bitmapWidth, int bitmapHeight) {
		float dstX = 0;
		float dstY = 0;
		float[] offset = { dstX, dstY };

		switch (alignment) {
		case TopLeft:
			break;
		case Top:
			dstX = (viewWidth / 2f) - (bitmapWidth / 2f);
			offset[0] = dstX;
			break;
		case TopRight:
			dstX = (float) viewWidth - bitmapWidth;
			offset[0] = dstX;
			break;
		case Left:
			dstY = (viewHeight / 2f) - (bitmapHeight / 2f);
			offset[1] = dstY;
			break;
		case Center:
			dstX = (viewWidth / 2f) - (bitmapWidth / 2f);
			dstY = (viewHeight / 2f) - (bitmapHeight / 2f);
			offset[0] = dstX;
			offset[1] = dstY;
			break;
		case Right:
			dstX = (float) viewWidth - bitmapWidth;
			dstY = (viewHeight / 2f) - (bitmapHeight / 2f);
			offset[0] = dstX;
			offset[1] = dstY;
			break;
		case BottomLeft:
			dstY = (float) viewHeight - bitmapHeight;
			offset[1] = dstY;
			break;
		case Bottom:
			dstX = (viewWidth / 2f) - (bitmapWidth / 2f);
			dstY = (float) viewHeight - bitmapHeight;
			offset[0] = dstX;
			offset[1] = dstY;
			break;
		case BottomRight:
			dstX = (float) viewWidth - bitmapWidth;
			dstY = (float) viewHeight - bitmapHeight;
			offset[0] = dstX;
			offset[1] = dstY;
			break;
		default:
			break;
		}
		return offset;
	}

	// Splits the bounds into four triangles (top, right, bottom, left) meeting at the center.
	private static Path[] fanPaths(RectF bounds, PointF center) {
		// Each triangle runs between two box corners and shares the center vertex. The order top,
		// right, bottom, left matches the shader order built in initGradients.
		Path[] paths = new Path[4];
		paths[0] = new Path();
		paths[0].moveTo(bounds.left, bounds.top);
		paths[0].lineTo(center.x, center.y);
		paths[0].lineTo(bounds.right, bounds.top);
		paths[0].close();

		paths[1] = new Path();
		paths[1].moveTo(bounds.right, bounds.top);
		paths[1].lineTo(center.x, center.y);
		paths[1].lineTo(bounds.right, bounds.bottom);
		paths[1].close();

		paths[2] = new Path();
		paths[2].moveTo(bounds.right, bounds.bottom);
		paths[2].lineTo(center.x, center.y);
		paths[2].lineTo(bounds.left, bounds.bottom);
		paths[2].close();

		paths[3] = new Path();
		paths[3].moveTo(bounds.left, bounds.bottom);
		paths[3].lineTo(center.x, center.y);
		paths[3].lineTo(bounds.left, bounds.top);
		paths[3].close();
		return paths;
	}

	/**
	 * Index 0 holds the horizontal mode and index 1 the vertical mode. A flipped axis mirrors and
	 * an unflipped axis repeats, and any other flip value leaves both as REPEAT.
	 */
	public static Shader.TileMode[] toTileModes(TileFlip flip) {
		Shader.TileMode[] modes = new Shader.TileMode[2];
		modes[1] = modes[0] = Shader.TileMode.REPEAT;
		switch (flip) {
		case Horizontal:
			modes[0] = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			modes[1] = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			modes[1] = modes[0] = Shader.TileMode.MIRROR;
			break;
		}
		return modes;
	}

	/**
	 * Builds one RadialGradient whose center comes from the fill's left, right, top and bottom
	 * fractions; the parameters arrive as height first, then width.
	 */
	public static Shader radialGradient(PathGradientFill fill, ColorResolver colorResolver, float height, float width,
			ColorValue defaultColor) {
		List<ColorValue> colorValues = fill.getColors();
		List<Integer> positions = fill.getPositions();
		ChildProperty<TileMode> mode = fill.getTileMode();

		FractionValue fillRectL = fill.getLeft();
		FractionValue fillRectR = fill.getRight();
		FractionValue fillRectT = fill.getTop();
		FractionValue fillRectB = fill.getBottom();
		int count = colorValues.size();
		ColorStop[] colorStops = new ColorStop[count];
		int[] colors = new int[count];
		float[] positionsArray = new float[count];
		for (int i = 0; i < count; i++) {
			colors[i] = colorValues.get(i).resolve(colorResolver);
			positionsArray[i] = positions.get(i) / 1000 / 100f;
			colorStops[i] = new ColorStop(colors[i], positionsArray[i]);
		}
		Arrays.sort(colorStops);
		for (int i = 0; i < count; i++) {
			colors[i] = colorStops[i].getColor();
			positionsArray[i] = colorStops[i].getPosition();
		}

		float nL = fillRectL.getValue() / 1000 / 100f;
		float nR = fillRectR.getValue() / 1000 / 100f;
		float nT = fillRectT.getValue() / 1000 / 100f;
		float nB = fillRectB.getValue() / 1000 / 100f;

		float initLeft = 0;
		float initTop = 0;

		float comLeft = width - initLeft;
		float comHeight = height - initTop;
		// With initLeft at 0 this reduces to width times (1 + nL - nR) / 2: width 200 with nL 0.25
		// and nR 0.75 gives 50, and equal fractions give the midpoint. yc follows the same rule on
		// the height.
		float xc = ((nL + 1) * comLeft + initLeft + (width - comLeft * (nR + 1))) / 2;
		float yc = ((nT + 1) * comHeight + initTop + (height - comHeight * (nB + 1))) / 2;
		Shader.TileMode tileModel = null;
		switch (mode.getValue()) {
		case Clamp:
			tileModel = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			tileModel = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			tileModel = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
		// The radius reaches the farthest corner from the center
		float distToCenter1 = FloatMath.sqrt((xc - initLeft) * (xc - initLeft) + (yc - initTop) * (yc - initTop));
		float distToCenter2 = FloatMath.sqrt((xc - width) * (xc - width) + (yc - initTop) * (yc - initTop));
		float distToCenter3 = FloatMath.sqrt((xc - initLeft) * (xc - initLeft) + (yc - height) * (yc - height));
		float distToCenter4 = FloatMath.sqrt((xc - width) * (xc - width) + (yc - height) * (yc - height));

		// Using the largest corner distance puts stop position 1.0 on the farthest corner, so the
		// stops span the whole box before the tile mode applies; a center in the middle of a 100
		// by 100 box gives a radius of about 70.7.
		float maxDistToCenter = Math.max(Math.max(distToCenter1, distToCenter2), Math.max(distToCenter3, distToCenter4));

		Shader resultShader = new RadialGradient(xc, yc, maxDistToCenter, colors, positionsArray, tileModel);

		return resultShader;
	}

	/**
	 * Returns null until initGradients has built the paths, and throws
	 * ArrayIndexOutOfBoundsException for any index outside 0 to 3.
	 */
	public Path getPath(int index) {
		return paths[index];
	}

	/**
	 * Replaced as a whole by the output of fanPaths when initGradients handles a Shape or
	 * Rectangle path kind.
	 */
	private Path[] paths = new Path[4];

	/**
	 * Uses the same stop and center computation as radialGradient, but only the Shape and
	 * Rectangle path kinds fill the shader and path arrays; any other kind leaves both arrays as
	 * they were.
	 */
	public void initGradients(PathGradientFill fill, ColorResolver colorResolver, float height, float width, ColorValue defaultColor) {
		List<ColorValue> colorValues = fill.getColors();
		List<Integer> positions = fill.getPositions();
		ChildProperty<TileMode> mode = fill.getTileMode();
		PathKind shapeKind = fill.getPathKind().getValue();
		FractionValue fillRectL = fill.getLeft();
		FractionValue fillRectR = fill.getRight();
		FractionValue fillRectT = fill.getTop();
		FractionValue fillRectB = fill.getBottom();
		int count = colorValues.size();
		ColorStop[] colorStops = new ColorStop[count];
		int[] colors = new int[count];
		float[] positionsArray = new float[count];
		for (int i = 0; i < count; i++) {
			colors[i] = colorValues.get(i).resolve(colorResolver);
			positionsArray[i] = positions.get(i) / 1000 / 100f;
			colorStops[i] = new ColorStop(colors[i], positionsArray[i]);
		}
		Arrays.sort(colorStops);
		for (int i = 0; i < count; i++) {
			colors[i] = colorStops[i].getColor();
			positionsArray[i] = colorStops[i].getPosition();
		}
		float nL = fillRectL.getValue() / 1000 / 100f;
		float nR = fillRectR.getValue() / 1000 / 100f;
		float nT = fillRectT.getValue() / 1000 / 100f;
		float nB = fillRectB.getValue() / 1000 / 100f;

		float initLeft = 0;
		float initTop = 0;
		float comLeft = width - initLeft;
		float comHeight = height - initTop;
		float xc = ((nL + 1) * comLeft + initLeft + (width - comLeft * (nR + 1))) / 2;
		float yc = ((nT + 1) * comHeight + initTop + (height - comHeight * (nB + 1))) / 2;
		Shader.TileMode tileModel = null;
		switch (mode.getValue()) {
		case Clamp:
			tileModel = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			tileModel = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			tileModel = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
		switch (shapeKind) {
		case Shape:
		case Rectangle:
			// One shader per side, each running from the center to that side
			shaders[0] = new LinearGradient(xc, yc, xc, 0, colors, positionsArray, tileModel);
			shaders[1] = new LinearGradient(xc, yc, width, yc, colors, positionsArray, tileModel);
			shaders[2] = new LinearGradient(xc, yc, xc, height, colors, positionsArray, tileModel);
			shaders[3] = new LinearGradient(xc, yc, 0, yc, colors, positionsArray, tileModel);
			// Shader i runs from the center toward side i and pairs with paths[i]: 0 top, 1 right,
			// 2 bottom, 3 left, so a triangle filled with its own shader shades from the center
			// out to its edge.
			paths = fanPaths(new RectF(0, 0, width, height), new PointF(xc, yc));
			break;
		default:
			break;
		}
	}

	public Path[] getPaths() {
		return paths;
	}

	/**
	 * Each entry is null until initGradients runs for a Shape or Rectangle fill.
	 */
	private Shader[] shaders = new Shader[4];

	public Shader getShader(int index) {
		return shaders[index];
	}

	/**
	 * Returns the array itself rather than a copy, so writing through it changes this object's
	 * shaders.
	 */
	public Shader[] getShaders() {
		return shaders;
	}
}
