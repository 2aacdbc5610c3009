/*
 * Builds a shape from parabolic curves spanning the width, shaped by three adjust values, with a
 * centre section set off by vertical lines. calculate clamps the values and derives many
 * coordinates into fields that getPaths, getTextRect, getConnectionSites and getAdjustHandles all
 * read. It must run after construction and after any size change, before those methods. The three
 * paths share one set of points: an unstroked fill, a shaded fill of the centre section, and an
 * unshaded outline.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TripleAdjustGeometry extends ShapeGeometry {

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final String ADJ3_KEY = "adj3";

	/**
	 * 100000 stands for the full extent. adj1 25000 sets adjustOffsetY to a quarter of the height,
	 * adj2 50000 puts innerLeftX a quarter width left of centre, and adj3 12500 sets adjustOffset
	 * to an eighth of the height.
	 */
	public static final double DEFAULT_ADJ1 = 25000.000000;
	public static final double DEFAULT_ADJ2 = 50000.000000;
	public static final double DEFAULT_ADJ3 = 12500.000000;

	/**
	* Default constructor for TripleAdjustGeometry. Initialize all adjust
* values to the default values.
	*/
	public TripleAdjustGeometry() {
		adjust1 = DEFAULT_ADJ1;
		adjust2 = DEFAULT_ADJ2;
		adjust3 = DEFAULT_ADJ3;
	}

	/**
	* Constructor for TripleAdjustGeometry with all adjust values specified.
	*/
	public TripleAdjustGeometry(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	/**
	* Constructor for TripleAdjustGeometry with all adjust values specified in a map.
The valid keys are:
* ADJ1_KEY, ADJ2_KEY, ADJ3_KEY
	*/
	public TripleAdjustGeometry(Map<String, Double> adjValues) {
		// Keys that are missing or mapped to null keep the defaults set by this(), and any other
		// keys are ignored.
		this();
		Double tmp = adjValues.get(ADJ1_KEY);
		if (tmp != null) {
			adjust1 = tmp;
		}
		tmp = adjValues.get(ADJ2_KEY);
		if (tmp != null) {
			adjust2 = tmp;
		}
		tmp = adjValues.get(ADJ3_KEY);
		if (tmp != null) {
			adjust3 = tmp;
		}
	}

	@Override
	public void calculate() {
		// adj1 is held to 0..100000 and adj2 to 25000..75000. clampedMax is 1.5*adj1 - 50000,
		// floored at 0, and never exceeds clampedAdj1, so adj3 always has a window. Example: adj1
		// 25000 leaves adj3 12500 unchanged, while adj1 80000 raises it to 70000.
		clampedAdj1 = Math.min(Math.max(adjust1, 0), 100000);
		double adj2 = Math.min(Math.max(adjust2, 25000), 75000);
		clampedMax = Math
				.max(0, clampedAdj1 + 0
						- (100000 - clampedAdj1) * 1 / 2);
		// adj3 is pinned between clampedMax and clampedAdj1
		double adj3 = adjust3 < clampedMax ? clampedMax
				: (adjust3 > clampedAdj1 ? clampedAdj1 : adjust3);
		// Example with defaults, width 800 and height 400: innerLeftX 200, midLeftX 300, midRightX
		// 500, innerRightX 600 and farRightX 700.
		innerLeftX = width / 2 + 0 - adj2 * width / 200000;
		midLeftX = innerLeftX + width / 8 - 0;
		midRightX = width + 0 - midLeftX;
		innerRightX = width + 0 - innerLeftX;
		farRightX = width + 0 - width / 8;
		adjustOffset = adj3 * height / 100000;
		// The curves follow y = height - curveFactor*(x - x*x/width), which drops by adjustOffset
		// at width/2. Example: adjustOffset 50 gives curveFactor 0.25, midLeftDrop 46.875 and
		// midRightY 353.125.
		double curveFactor = 4 * adjustOffset / width;
		double midLeftDrop = (midLeftX + 0 - midLeftX * midLeftX / width)
				* curveFactor / 1;
		midRightY = height + 0 - midLeftDrop;
		// halfMidY is an x value, half of midLeftX. The parabola's tangents at x = 0 and x =
		// midLeftX cross at (halfMidY, arcTopY), which is passed as the first pair of the CubicTo
		// ending at midLeftX. Example: 150 and 362.5.
		halfMidY = midLeftX * 1 / 2;
		arcTopY = height + 0 - curveFactor * halfMidY / 1;
		halfInnerX = width + 0 - halfMidY;
		// Example: adjustOffsetY 100, foldDepth 50, innerDrop 37.5 and topLeftY 312.5.
		adjustOffsetY = clampedAdj1 * height / 100000;
		double foldDepth = adjustOffsetY + 0 - adjustOffset;
		double innerDrop = (innerLeftX + 0 - innerLeftX * innerLeftX / width)
				* curveFactor / 1;
		double innerTopDrop = innerDrop + foldDepth - 0;
		topLeftY = height + 0 - innerTopDrop;
		// topDrop equals 2*(adjustOffset + foldDepth) - innerTopDrop, so averaging it with
		// innerTopDrop gives the drop at width/2. Example: 112.5, so topRightY is 287.5.
		double topDrop = adjustOffset + foldDepth - innerTopDrop
				+ adjustOffset - 0 + foldDepth - 0;
		topRightY = height + 0 - topDrop;
		// Example: bottomAdj 300, lowerTextY 228.125, lowerMidY 62.5, upperTextY 12.5, lowerLeftY
		// 75 and bottomLeftY -12.5. Control points can fall outside the box.
		bottomAdj = height + 0 - adjustOffsetY;
		lowerTextY = height + 0 - (14 * adjustOffset / 16 + bottomAdj) / 2;
		lowerMidY = height + 0 - (innerDrop + bottomAdj - 0);
		upperTextY = height + 0 - (innerTopDrop + bottomAdj - 0);
		halfInnerY = innerLeftX * 1 / 2;
		lowerLeftY = height + 0
				- (curveFactor * halfInnerY / 1 + bottomAdj - 0);
		lowerRightX = width + 0 - halfInnerY;
		bottomLeftY = height + 0 - (topDrop + bottomAdj - 0);
		double bottomDrop = midLeftDrop + foldDepth - 0;
		bottomRightY = height + 0 - bottomDrop;
		bottomMidY = height + 0
				- (adjustOffsetY + adjustOffsetY - bottomDrop);
	}

	/**
	* Return the paths of this shape.
	*/
	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		{
			GeometryPath p = new GeometryPath();
			// The outline runs left to right along the curves near the bottom and back along those
			// near adjustOffsetY, with both ends notched in to width/8 and farRightX.
			p.setExtrusionOk(false);
			p.setStroked(false);
			p.add(new MoveTo(0, height));
			p.add(new CubicTo(halfMidY, arcTopY, midLeftX,
					midRightY));
			p.add(new LineTo(innerLeftX, topLeftY));
			p.add(new CubicTo(width / 2, topRightY, innerRightX,
					topLeftY));
			p.add(new LineTo(midRightX, midRightY));
			p.add(new CubicTo(halfInnerX, arcTopY, width, height));
			p.add(new LineTo(farRightX, lowerTextY));
			p.add(new LineTo(width, adjustOffsetY));
			p.add(new CubicTo(lowerRightX, lowerLeftY,
					innerRightX, lowerMidY));
			p.add(new LineTo(innerRightX, upperTextY));
			p.add(new CubicTo(width / 2, bottomLeftY, innerLeftX,
					upperTextY));
			p.add(new LineTo(innerLeftX, lowerMidY));
			p.add(new CubicTo(halfInnerY, lowerLeftY, 0,
					adjustOffsetY));
			p.add(new LineTo(width / 8, lowerTextY));
			p.add(new ClosePath());
			paths.add(p);
		}
		{
			GeometryPath p = new GeometryPath();
			p.setExtrusionOk(false);
			p.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
			p.setStroked(false);
			p.add(new MoveTo(midLeftX, bottomRightY));
			p.add(new LineTo(midLeftX, midRightY));
			p.add(new LineTo(innerLeftX, topLeftY));
			p.add(new CubicTo(width / 2, topRightY, innerRightX,
					topLeftY));
			p.add(new LineTo(midRightX, midRightY));
			p.add(new LineTo(midRightX, bottomRightY));
			p.add(new CubicTo(width / 2, bottomMidY, midLeftX,
					bottomRightY));
			p.add(new ClosePath());
			paths.add(p);
		}
		{
			GeometryPath p = new GeometryPath();
			p.setExtrusionOk(false);
			// This path traces the same outline in reverse, then adds four separate vertical
			// segments after ClosePath.
			p.setShadeMode(GeometryPath.ShadeMode.None);
			p.add(new MoveTo(0, height));
			p.add(new LineTo(width / 8, lowerTextY));
			p.add(new LineTo(0, adjustOffsetY));
			p.add(new CubicTo(halfInnerY, lowerLeftY, innerLeftX,
					lowerMidY));
			p.add(new LineTo(innerLeftX, upperTextY));
			p.add(new CubicTo(width / 2, bottomLeftY, innerRightX,
					upperTextY));
			p.add(new LineTo(innerRightX, lowerMidY));
			p.add(new CubicTo(lowerRightX, lowerLeftY, width,
					adjustOffsetY));
			p.add(new LineTo(farRightX, lowerTextY));
			p.add(new LineTo(width, height));
			p.add(new CubicTo(halfInnerX, arcTopY, midRightX,
					midRightY));
			p.add(new LineTo(innerRightX, topLeftY));
			p.add(new CubicTo(width / 2, topRightY, innerLeftX,
					topLeftY));
			p.add(new LineTo(midLeftX, midRightY));
			p.add(new CubicTo(halfMidY, arcTopY, 0, height));
			p.add(new ClosePath());
			p.add(new MoveTo(innerLeftX, topLeftY));
			p.add(new LineTo(innerLeftX, lowerMidY));
			p.add(new MoveTo(innerRightX, lowerMidY));
			p.add(new LineTo(innerRightX, topLeftY));
			p.add(new MoveTo(midLeftX, bottomRightY));
			p.add(new LineTo(midLeftX, midRightY));
			p.add(new MoveTo(midRightX, midRightY));
			p.add(new LineTo(midRightX, bottomRightY));
			paths.add(p);
		}
		return paths;
	}

	/**
	* Return a list of the adjust handles, if any.
	*/
	public List<AdjustHandle> getAdjustHandles() {
		// Handles report the raw adjust values, with limits matching the clamps in calculate.
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle ahXY = new XYAdjustHandle(width / 2,
					width / 2);
			ahXY.setAdjustY(adjust1);
			ahXY.setMinY(0.0);
			ahXY.setMaxY(100000.0);
			handles.add(ahXY);
		}
		{
			XYAdjustHandle ahXY = new XYAdjustHandle(innerLeftX,
					innerLeftX);
			ahXY.setAdjustX(adjust2);
			ahXY.setMinX(25000.0);
			ahXY.setMaxX(75000.0);
			handles.add(ahXY);
		}
		{
			XYAdjustHandle ahXY = new XYAdjustHandle(0.0, 0.0);
			ahXY.setAdjustY(adjust3);
			// Before calculate runs, both of these limits are 0.
			ahXY.setMinY(clampedMax);
			ahXY.setMaxY(clampedAdj1);
			handles.add(ahXY);
		}
		return handles;
	}

	/**
	* Return a list of the connection sites, if any.
	*/
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(270 * 60 * 1000, width / 2,
				0));
		// The left and right sites sit at the notch tips (width/8, lowerTextY) and (farRightX,
		// lowerTextY).
		sites.add(new ConnectionSite(180 * 60 * 1000, width / 8,
				lowerTextY));
		sites.add(new ConnectionSite(90 * 60 * 1000, width / 2,
				bottomAdj));
		sites.add(new ConnectionSite(0, farRightX, lowerTextY));
		return sites;
	}

	/**
	* Return the text rect for this shape.
	*/
	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) innerLeftX, (int) upperTextY,
				(int) innerRightX, (int) bottomAdj);
	}

	/**
	 * Raw constructor values, which calculate reads but never writes.
	 */
	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double clampedAdj1;
	private double clampedMax;
	private double adjustOffset;
	private double adjustOffsetY;
	private double lowerTextY;
	private double lowerMidY;
	private double upperTextY;
	private double midLeftX;
	private double midRightY;
	private double bottomMidY;
	private double arcTopY;
	private double midRightX;
	private double bottomAdj;
	private double bottomRightY;
	private double lowerRightX;
	private double bottomLeftY;
	private double farRightX;
	private double innerLeftX;
	private double innerRightX;
	private double topLeftY;
	private double topRightY;
	private double lowerLeftY;
	private double halfInnerY;
	private double halfInnerX;
	private double halfMidY;

}
