package com.lanrobex.office.powerpoint.geometry;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * Walks the commands of a {@link Path2} into an android.graphics.Path, the way the shape views
 * draw a geometry.
 */
public final class PathBuilder {

	public static final PathBuilder INSTANCE = new PathBuilder();

	/**
	 * Sweeps at or above this value are clamped to it before Path.arcTo, so a full turn is drawn
	 * as an arc just short of a closed circle.
	 */
	private static final double ARC_LIMIT = 359.985;

	private PathBuilder() {
	}

	/**
	 * Converts a polar angle on an ellipse with half-axes a and b into the parametric angle t,
	 * where tan t = (a/b)·tan θ. For example, a=2, b=1, θ=45 gives cos t = 1/√5, so t ≈ 63.43.
	 */
	private double toEllipseAngle(double a, double b, double angle) {
		/*
		 * E(t) = (a*cos(t), b*sin(t)) C(t) = (R*a*cos(t), R*b*sin(t)) where E
		 * is an ellipse with half-axis 'a' and 'b', and C is an actual circle
		 * with radius R.
		 */
		double normalized = angle;
		// Counts the whole turns removed, so the result can be put back into the same turn as the
		// input.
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
			// Returning the input rather than the normalized value keeps any whole turns.
			return angle;
		}

		double result;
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
				// Only a NaN angle gets here; every finite value falls into one of the ranges
				// above.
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

		// Whole turns are restored. With a=b, an input of 405 normalizes to 45 with iter 1 and
		// returns 405.
		return result + iter * 360;
	}

	/**
	 * Appends the commands of pathT to path, scaled from the path's own width and height to
	 * actualWidth and actualHeight.
	 */
	public void appendTo(Path path, Path2 pathT, double actualWidth, double actualHeight) {
		RectF bounds = new RectF();
		List<PathCommand> pathExInst = pathT.getCommands();
		double defaultWidth = pathT.getWidth() == null ? actualWidth : pathT.getWidth();
		double defaultHeight = pathT.getHeight() == null ? actualHeight : pathT.getHeight();
		// Scales path coordinates to the geometry size. For example, a path width of 21600
		// drawn at 300 gives about 0.0139. A null path size gives a factor of 1, and a
		// zero size (NaN or infinite result) also falls back to 1.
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
		// firstPoint holds the start of the current subpath. ClosePath moves the current
		// point back there and lets the next command record a new start.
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
				// ArcTo angles are in 60000ths of a degree, so 5400000 becomes 90.
				double startAngle = arc.getStartAngle() / 60000.0;
				double sweepAngle = arc.getSwingAngle() / 60000.0;

				// startAngle can be negative
				while (startAngle < 0D) {
					startAngle += 360;
				}

				// The sweep is not normalized, so endAngle can pass 360 or fall below
				// startAngle.
				double endAngle = startAngle + sweepAngle;

				// The arc begins at the current point, so the centre is found by stepping
				// back from the point on the ellipse at startAngle.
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
					// For a point at polar angle θ on the ellipse, |x| = ab/√(b²+a²tan²θ)
					// and y = x·tan θ. With a=b=10 and θ=45, both offsets are about 7.07.
					// Between 90 and 270 cos θ is negative, so both signs flip.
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
				// Path.arcTo is given parametric angles. The sweep is re-derived from the
				// converted end, so the arc ends where lastPoint is computed below.
				double startEllipseAngle = toEllipseAngle(a1, a2, startAngle);
				sweepAngle = toEllipseAngle(a1, a2, endAngle) - startEllipseAngle;
				if (sweepAngle >= ARC_LIMIT) {
					sweepAngle = ARC_LIMIT;
				}
				// Path.arcTo adds a line from the current point when it differs from the
				// arc start.
				path.arcTo(bounds, (float) startEllipseAngle, (float) sweepAngle);

				// The end point becomes the current point for the next command and is
				// found with the same formula as the start.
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
	}
}
