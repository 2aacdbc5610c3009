/*
 * Builds a banner with a central panel between leftX and rightEdgeX, curved top and bottom edges,
 * and ends that come back in to notches one eighth of the width from each side. computeGuides
 * clamps the three adjust values, taken from defaults, arguments or a map keyed adj1 to adj3. It
 * fills the guide fields read by getTextRect, getPaths, getHandles and getConnectionSites, so it
 * must run first. getPaths returns three layers built on the same guides: an unstroked fill, a
 * darker band behind the top of the panel, and an outline with ShadeMode None that also draws the
 * vertical edge lines.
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

public class ThreeAdjustShape extends ShapeGeometry {
	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final String ADJ3_KEY = "adj3";

	private double adjust1 = 25000;
	private double adjust2 = 50000;
	private double adjust3 = 12500;

	public static final double ADJ1_DEFAULT = 25000.0;
	public static final double ADJ2_DEFAULT = 50000.0;
	public static final double ADJ3_DEFAULT = 12500.0;

	private double leftX;
	private double rightEdgeX;
	private double textCenterY;
	private double bottomY;
	private double bottomEdgeY;
	private double textTop;
	private double midArcY;
	private double arcCenterY;
	private double arcWidth;
	private double arcRightX;
	private double lowerY;
	private double arcCornerX;
	private double bottomRightX;
	private double bottomLeftY;
	private double rightX;
	private double lowerMidY;
	private double leftLowY;
	private double halfWidth;
	private double arcHeight;
	private double rightAdjY;
	private double adjust1Clamped;
	private double guideX;
	private double topArcY;
	private double leftMidX;
	private double bottomMidY;

	public ThreeAdjustShape() {
	}

	public ThreeAdjustShape(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	/**
	 * Absent keys keep their defaults, and a null map throws NullPointerException.
	 */
	public ThreeAdjustShape(Map<String, Double> adjustValues) {
		this();
		Double adjustValue = adjustValues.get(ADJ1_KEY);
		if (adjustValue != null) {
			adjust1 = adjustValue;
		}

		adjustValue = adjustValues.get(ADJ2_KEY);
		if (adjustValue != null) {
			adjust2 = adjustValue;
		}

		adjustValue = adjustValues.get(ADJ3_KEY);
		if (adjustValue != null) {
			adjust3 = adjustValue;
		}
	}

	@Override
	public void computeGuides() {
		double currentAdj1;
		if (adjust1 < 0) {
			currentAdj1 = 0;
		} else if (adjust1 > 100000) {
			currentAdj1 = 100000;
		} else {
			currentAdj1 = adjust1;
		}

		adjust1Clamped = currentAdj1;

		double currentAdj2;
		if (adjust2 < 25000) {
			currentAdj2 = 25000;
		} else if (adjust2 > 75000) {
			currentAdj2 = 75000;
		} else {
			currentAdj2 = adjust2;
		}

		// gd6 is 1.5 × adj1 − 50000 and sets the lower bound for adj3. For adj1 25000 it is
		// −12500, so the floor becomes 0; for adj1 80000 it is 70000. Because adj1 is at most
		// 100000, this floor never exceeds adj1, so the range for adj3 is never empty.
		double gd6 = (1 * 0 + 0)
				+ (this.adjust1Clamped - (100000 - this.adjust1Clamped) * 1 / 2);

		// Lower bound for the third adjust value.
		guideX = Math.max(0, gd6);

		double currentAdj3;
		if (adjust3 < guideX) {
			currentAdj3 = guideX;
		} else if (adjust3 > adjust1Clamped) {
			currentAdj3 = adjust1Clamped;
		} else {
			currentAdj3 = adjust3;
		}

		double adj2xd2 = currentAdj2 * this.width / 200000;

		// With width 800, height 400 and the default adjusts, leftX is 200, arcWidth 300,
		// arcRightX 500, rightEdgeX 600 and rightX 700.
		leftX = (1 * 0 / 2 + 0) + width / 2 - adj2xd2;

		arcWidth = leftX + width / 8;

		arcRightX = width - arcWidth;

		rightEdgeX = width - leftX;

		rightX = this.width - this.width / 8;

		// adj3 sets the curve depth dy (50 in the example). ad = 4·dy/width (0.25 here), so ad·(x
		// − x²/width) is the height at x of a parabola of depth dy spanning the width.
		double adj3ydelxd2 = currentAdj3 * this.height / 100000;

		double ad = (4 * adj3ydelxd2) / width;

		// textTop briefly holds arcWidth²/width (112.5) so that arcCenterY, the parabola height at
		// arcWidth, can be formed (46.875). textTop is overwritten below, so these two steps must
		// stay before that reassignment.
		textTop = arcWidth * arcWidth / width;

		arcCenterY = (arcWidth - textTop) * ad / 1;

		halfWidth = arcWidth * (1) / 2;

		arcHeight = (ad * halfWidth) / 1;

		arcCornerX = width - halfWidth;

		// This is the real top of the panel, the adj1 share of the height: 100 in the example.
		textTop = adjust1Clamped * height / 100000;

		rightAdjY = height - adj3ydelxd2;

		double arcTopAdd = (leftX - leftX * leftX / width) * ad / 1;

		// topArcY (87.5) is where the top curve meets the panel sides. midArcY reduces to
		// 2·textTop − topArcY (112.5), which mirrors topArcY about textTop as the control point of
		// that curve.
		topArcY = textTop + arcTopAdd - adj3ydelxd2;

		midArcY = adj3ydelxd2 + (textTop - adj3ydelxd2) - topArcY
				+ adj3ydelxd2 + (textTop - adj3ydelxd2);

		// The lower edge repeats the top shape shifted down by height minus textTop. In the
		// example this gives bottomEdgeY 300, bottomLeftY 337.5, bottomY 387.5, bottomMidY 325 and
		// leftLowY 412.5.
		bottomEdgeY = height - textTop;

		// The notch tip's y lies halfway between bottomEdgeY and 14/16 of the curve depth: 171.875
		// in the example.
		textCenterY = (bottomEdgeY + 14 * adj3ydelxd2 / 16) / 2;

		bottomLeftY = bottomEdgeY + arcTopAdd;

		bottomY = bottomEdgeY + topArcY;

		leftMidX = leftX * (1) / 2;

		bottomMidY = bottomEdgeY + (ad * leftMidX) / 1;

		bottomRightX = this.width - this.leftMidX;

		leftLowY = bottomEdgeY + midArcY;

		// lowerY (96.875) is the lower edge of the darker band, and lowerMidY (103.125) mirrors it
		// about textTop.
		lowerY = textTop + arcCenterY - adj3ydelxd2;

		lowerMidY = textTop + textTop - lowerY;

	}

	@Override
	public Rect2 getTextRect() {
		// Text sits between the panel sides, from textTop down to bottomY. The example truncates
		// to (200, 100, 600, 387).
		return new Rect2((int) leftX, (int) textTop, (int) rightEdgeX,
				(int) bottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();

		GeometryPath path = new GeometryPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		// This outline starts at the top-left corner. The third path repeats the same sequence, so
		// any edit here must be made there too.
		path.add(new MoveTo(0, 0));
		path.add(new CubicTo(halfWidth, arcHeight, arcWidth, arcCenterY));
		path.add(new LineTo(leftX, topArcY));
		path.add(new CubicTo(width / 2, midArcY, rightEdgeX, topArcY));
		path.add(new LineTo(arcRightX, arcCenterY));
		path.add(new CubicTo(arcCornerX, arcHeight, width, 0));
		path.add(new LineTo(rightX, textCenterY));
		path.add(new LineTo(width, bottomEdgeY));
		path.add(new CubicTo(bottomRightX, bottomMidY, rightEdgeX, bottomLeftY));
		path.add(new LineTo(rightEdgeX, bottomY));
		path.add(new CubicTo(width / 2, leftLowY, leftX, bottomY));
		path.add(new LineTo(leftX, bottomLeftY));
		path.add(new CubicTo(leftMidX, bottomMidY, 0, bottomEdgeY));
		path.add(new LineTo(width / 8, textCenterY));
		path.add(new ClosePath());
		paths.add(path);

		// This band is drawn darker and spans arcWidth to arcRightX beneath the panel's top curve.
		path = new GeometryPath();
		path.setExtrusionOk(false);
		path.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
		path.setStroke(false);

		path.add(new MoveTo(arcWidth, lowerY));
		path.add(new LineTo(arcWidth, arcCenterY));
		path.add(new LineTo(leftX, topArcY));
		path.add(new CubicTo(width / 2, midArcY, rightEdgeX, topArcY));
		path.add(new LineTo(arcRightX, arcCenterY));
		path.add(new LineTo(arcRightX, lowerY));
		path.add(new CubicTo(width / 2, lowerMidY, arcWidth, lowerY));
		path.add(new ClosePath());
		paths.add(path);

		path = new GeometryPath();
		path.setExtrusionOk(false);
		path.setShadeMode(GeometryPath.ShadeMode.None);

		path.add(new MoveTo(0, 0));
		path.add(new CubicTo(halfWidth, arcHeight, arcWidth, arcCenterY));
		path.add(new LineTo(leftX, topArcY));
		path.add(new CubicTo(width / 2, midArcY, rightEdgeX, topArcY));
		path.add(new LineTo(arcRightX, arcCenterY));
		path.add(new CubicTo(arcCornerX, arcHeight, width, 0));
		path.add(new LineTo(rightX, textCenterY));
		path.add(new LineTo(width, bottomEdgeY));
		path.add(new CubicTo(bottomRightX, bottomMidY, rightEdgeX, bottomLeftY));
		path.add(new LineTo(rightEdgeX, bottomY));
		path.add(new CubicTo(width / 2, leftLowY, leftX, bottomY));
		path.add(new LineTo(leftX, bottomLeftY));
		path.add(new CubicTo(leftMidX, bottomMidY, 0, bottomEdgeY));
		path.add(new LineTo(width / 8, textCenterY));
		path.add(new ClosePath());

		// After the close, open subpaths draw the vertical lines at the panel sides and at
		// arcWidth and arcRightX.
		path.add(new MoveTo(leftX, bottomLeftY));
		path.add(new LineTo(leftX, topArcY));
		path.add(new MoveTo(rightEdgeX, topArcY));
		path.add(new LineTo(rightEdgeX, bottomLeftY));
		path.add(new MoveTo(arcWidth, arcCenterY));
		path.add(new LineTo(arcWidth, lowerY));
		path.add(new MoveTo(arcRightX, lowerY));
		path.add(new LineTo(arcRightX, arcCenterY));
		paths.add(path);

		return paths;
	}

	/**
	 * adj1 and adj3 move vertically and adj2 horizontally. The handle values are the raw adjusts,
	 * while the adj3 limits come from the last computeGuides run.
	 */
	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> results = new ArrayList<AdjustHandle>();

		XYAdjustHandle handle2 = new XYAdjustHandle(width / 2, (width) / 2);
		handle2.setAdjustY(adjust1);
		handle2.setMinY(0.0);
		handle2.setMaxY(100000.0);
		results.add(handle2);

		handle2 = new XYAdjustHandle(leftX, leftX);
		handle2.setAdjustX(adjust2);
		handle2.setMinX(25000.0);
		handle2.setMaxX(75000.0);
		results.add(handle2);

		handle2 = new XYAdjustHandle(0, 0);
		handle2.setAdjustY(adjust3);
		handle2.setMinY(guideX);
		handle2.setMaxY(adjust1Clamped);
		results.add(handle2);

		return results;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Angles are in 1/60000 of a degree.
		sites.add(new ConnectionSite(270 * 60000, width / 2, textTop));
		// The side sites sit on the notch tips, and the top site sits on the panel's top edge.
		sites.add(new ConnectionSite(180 * 60000, width / 8, textCenterY));
		sites.add(new ConnectionSite(90 * 60000, width / 2, height));
		sites.add(new ConnectionSite(0 * 60000, rightX, textCenterY));
		return sites;
	}
}
