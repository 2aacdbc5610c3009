/*
 * Builds a closed outline of six teeth, spaced every 60 degrees around an ellipse and joined by
 * elliptical arcs, with tooth height and width set by two adjustment values. computeGuides works
 * out one tooth centred on 330 degrees, reflects its corners across the centre lines for the teeth
 * at 30, 150 and 210 degrees, and computes the 270 and 90 degree teeth from a second point.
 * getTextRect, getPaths, getAdjustHandles and getConnectionSites read only the fields
 * computeGuides fills, so it must run before them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArcBand extends ShapeGeometry {

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	/**
	 * adj1 scales tooth height and adj2 tooth width, both as 100000ths of min(w, h), so the
	 * defaults give 15% and about 3.5%.
	 */
	public static final double DEFAULT_ADJ1 = 15000;
	public static final double DEFAULT_ADJ2 = 3526;
	
	/**
	 * These keep the values exactly as given: computeGuides clamps local copies, and the adjust
	 * handles report these unclamped numbers.
	 */
	private double adjust1 = DEFAULT_ADJ1;
	private double adjust2 = DEFAULT_ADJ2;
	
	public ArcBand() {
	}

	public ArcBand(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * A key that is missing or mapped to null keeps its default; a null map throws
	 * NullPointerException.
	 */
	public ArcBand(Map<String, Double> adjustmentValues) {
		this();
		Double a1 = adjustmentValues.get(ADJ1_KEY);
		if (a1 != null) {
			adjust1 = a1;
		}
		Double a2 = adjustmentValues.get(ADJ2_KEY);
		if (a2 != null) {
			adjust2 = a2;
		}
	}

	// radii of the ellipse the teeth sit on
	private double wR;
	private double hR;
	// corner points of the teeth; angles are in 60000ths of a degree
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;
	private double x4;
	private double y4;
	/**
	 * Start angles of the six arcs, in 60000ths of a degree as produced through atan2, so each
	 * lies between -180 and 180 degrees scaled.
	 */
	private double stAng1;
	/**
	 * swAng1 sweeps the two gaps that cross the 0 and 180 degree axes; swAng2 serves the other
	 * four gaps.
	 */
	private double swAng1;
	/**
	 * Each is h minus the matching y, reflecting a point across the horizontal centre line.
	 */
	private double y1Mirror;
	private double y2Mirror;
	private double y3Mirror;
	private double y4Mirror;
	private double stAng2;
	private double swAng2;
	private double x5;
	private double y5;
	private double x6;
	private double x7;
	private double x8;
	private double y7;
	private double y5Mirror;
	private double y7Mirror;
	private double stAng3;
	private double stAng4;
	private double stAng5;
	private double stAng6;
	/**
	 * Each is w minus the matching x, reflecting across the vertical centre line; the Lower and
	 * Upper variants hold equal values and serve the 150 and 210 degree teeth.
	 */
	private double x1Mirror;
	private double x2MirrorLower;
	private double x2MirrorUpper;
	private double x3MirrorLower;
	private double x3MirrorUpper;
	private double x4Mirror;
	/**
	 * Midpoints of the outer edges of the side teeth, used as connection sites.
	 */
	private double xSiteRight;
	private double xSiteLeft;
	private double ySiteUpper;
	private double ySiteLower;

	@Override
	public void computeGuides() {
		// Clamp working copies so tooth height stays within 0..20000 and tooth width within
		// 0..5358, both in 100000ths of min(w, h).
		double adj1 = adjust1;
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > 20000) {
			adj1 = 20000;
		}
		double adj2 = adjust2;
		if (adj2 < 0) {
			adj2 = 0;
		} else if (adj2 > 5358) {
			adj2 = 5358;
		}
		// Example: w = h = 1000 with the defaults gives toothHeight 150 and toothWidth 35.26.
		double toothHeight = Math.min(w, h) * adj1 / 100000.0;
		double toothWidth = Math.min(w, h) * adj2 / 100000.0;
		// Both radii shrink by the tooth height to leave room for the teeth; in the example they
		// both become 350.
		hR = h / 2.0 + 0.0 - toothHeight;
		wR = w / 2.0 + 0.0 - toothHeight;
		// half of the angle covered by one tooth
		double halfAngle = Math.toDegrees(Math.atan2(toothHeight * 1.0 / 2.0 + 1.0 * toothWidth / 2.0 - 0.0,
				wR + 0.0 - hR > 0.0 ? hR : wR)) * 60000.0;
		// 1.98E07 is 330 degrees in 60000ths, and halfAngle uses the smaller radius. In the
		// example halfAngle = atan2(92.63, 350), about 14.82 degrees, so the tooth spans about
		// 315.18 to 344.82 degrees.
		double angle1 = 1.98E07 + halfAngle - 0.0;

		// first tooth corner on the ellipse
		double angle0Deg = (1.98E07 - halfAngle) / 60000.0;
		// The angle is treated as the ellipse parameter and turned into the polar angle of that
		// point. The point is then recovered with the polar radius wR*hR/sqrt((hR cos t)^2 + (wR
		// sin t)^2). The same steps repeat for every tooth angle below.
		double px0 = wR * Math.cos(Math.toRadians(angle0Deg));
		double ellipseAngle0 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle0Deg)), px0)) * 60000.0;
		double ellipseAngle0Deg = ellipseAngle0 / 60000.0;
		double cx0 = hR * Math.cos(Math.toRadians(ellipseAngle0Deg));
		double cy0 = wR * Math.sin(Math.toRadians(ellipseAngle0Deg));
		double dist0 = Math.sqrt(cx0 * cx0 + cy0 * cy0 + 0.0);
		double radius0 = wR * hR / dist0;
		double dx0 = Math.cos(Math.toRadians(ellipseAngle0Deg)) * radius0;
		double dy0 = radius0 * Math.sin(Math.toRadians(ellipseAngle0Deg));
		x1 = w / 2.0 + dx0 - 0.0;
		y1 = h / 2.0 + dy0 - 0.0;

		// second tooth corner on the ellipse
		double angle1Deg = angle1 / 60000.0;
		double px1 = wR * Math.cos(Math.toRadians(angle1Deg));
		// stAng1 is kept because the first arc begins at x4, y4.
		stAng1 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle1Deg)), px1)) * 60000.0;
		double cx1 = hR * Math.cos(Math.toRadians(stAng1 / 60000.0));
		double cy1 = wR * Math.sin(Math.toRadians(stAng1 / 60000.0));
		double dist1 = Math.sqrt(cx1 * cx1 + cy1 * cy1 + 0.0);
		double radius1 = wR * hR / dist1;
		double dx1 = Math.cos(Math.toRadians(stAng1 / 60000.0)) * radius1;
		double dy1 = radius1 * Math.sin(Math.toRadians(stAng1 / 60000.0));
		x4 = w / 2.0 + dx1 - 0.0;
		y4 = h / 2.0 + dy1 - 0.0;

		// outer corners of the tooth
		double baseDx = x1 + 0.0 - x4;
		double baseDy = y1 + 0.0 - y4;
		Math.sqrt(baseDx * baseDx + baseDy * baseDy + 0.0);
		double baseAngle = Math.toDegrees(Math.atan2(baseDx, baseDy)) * 60000.0 / 60000.0;
		double widthDx = Math.sin(Math.toRadians(baseAngle)) * toothWidth;
		double widthDy = Math.cos(Math.toRadians(baseAngle)) * toothWidth;
		// Step in from each base corner along the chord by toothWidth, toward the other corner.
		double x4Shifted = x4 + widthDx - 0.0;
		double y4Shifted = y4 + widthDy - 0.0;
		double x1Shifted = x1 + 0.0 - widthDx;
		double y1Shifted = y1 + 0.0 - widthDy;
		double heightDx = Math.sin(Math.toRadians(baseAngle)) * toothHeight;
		double heightDy = Math.cos(Math.toRadians(baseAngle)) * toothHeight;
		// Offset the stepped points perpendicular to the chord by toothHeight to get the outer
		// corners x3, y3 and x2, y2.
		y3 = y4Shifted + heightDx - 0.0;
		x3 = x4Shifted + 0.0 - heightDy;
		y2 = y1Shifted + heightDx - 0.0;
		x2 = x1Shifted + 0.0 - heightDy;

		// top tooth
		double angle6Deg = (halfAngle + 1.62E07 - 0.0) / 60000.0;
		double px6 = wR * Math.cos(Math.toRadians(angle6Deg));
		stAng6 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle6Deg)), px6)) * 60000.0;
		double cx6 = hR * Math.cos(Math.toRadians(stAng6 / 60000.0));
		double cy6 = wR * Math.sin(Math.toRadians(stAng6 / 60000.0));
		double dist6 = Math.sqrt(cx6 * cx6 + cy6 * cy6 + 0.0);
		double radius6 = wR * hR / dist6;
		double dx6 = Math.cos(Math.toRadians(stAng6 / 60000.0)) * radius6;
		double dy6 = radius6 * Math.sin(Math.toRadians(stAng6 / 60000.0));
		x5 = w / 2.0 + dx6 - 0.0;
		y5 = h / 2.0 + dy6 - 0.0;
		x6 = w / 2.0 + 0.0 - dx6;
		x7 = x5 + 0.0 - toothWidth;
		x8 = x6 + toothWidth - 0.0;
		y7 = y5 + 0.0 - toothHeight;
		// Sweep from the trailing corner of the 270 degree tooth to the leading corner of the 330
		// degree tooth, reused for the four gaps that do not cross the horizontal axis.
		swAng2 = ellipseAngle0 + 0.0 - stAng6;

		// ellipseAngle2, at 30 degrees minus halfAngle, is the leading corner of the 30 degree
		// tooth; swAng1 spans from stAng1 to it.
		double angle2Deg = (1.8E06 - halfAngle) / 60000.0;
		double px2 = wR * Math.cos(Math.toRadians(angle2Deg));
		double ellipseAngle2 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle2Deg)), px2)) * 60000.0;
		y4Mirror = h + 0.0 - y4;
		// The remaining start angles, at 30, 90, 150 and 210 degrees plus halfAngle, are the
		// trailing corners that the path reaches through the mirrored points.
		double angle3Deg = (halfAngle + 1.8E06 - 0.0) / 60000.0;
		double px3 = wR * Math.cos(Math.toRadians(angle3Deg));
		stAng2 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle3Deg)), px3)) * 60000.0;
		y1Mirror = h + 0.0 - y1;
		y2Mirror = h + 0.0 - y2;
		y3Mirror = h + 0.0 - y3;
		double x3Value = x3;
		swAng1 = ellipseAngle2 + 0.0 - stAng1;

		double angle4Deg = (halfAngle + 5.4E06 - 0.0) / 60000.0;
		double px4 = wR * Math.cos(Math.toRadians(angle4Deg));
		stAng3 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle4Deg)), px4)) * 60000.0;
		y5Mirror = h + 0.0 - y5;
		y7Mirror = h + 0.0 - y7;

		double angle5Deg = (halfAngle + 9E06 - 0.0) / 60000.0;
		double px5 = wR * Math.cos(Math.toRadians(angle5Deg));
		stAng4 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle5Deg)), px5)) * 60000.0;
		x4Mirror = w + 0.0 - x4;
		x3MirrorLower = w + 0.0 - x3;
		x2MirrorLower = w + 0.0 - x2;

		double angle7Deg = (halfAngle + 1.26E07 - 0.0) / 60000.0;
		double px7 = wR * Math.cos(Math.toRadians(angle7Deg));
		stAng5 = Math.toDegrees(Math.atan2(hR * Math.sin(Math.toRadians(angle7Deg)), px7)) * 60000.0;
		x1Mirror = w + 0.0 - x1;
		x2MirrorUpper = w + 0.0 - x2;
		x3MirrorUpper = w + 0.0 - x3;

		// Connection points sit halfway along the outer edge of the 330 degree tooth and its
		// mirrors.
		xSiteRight = (x2 + x3) / 2.0;
		ySiteUpper = (y2 + y3) / 2.0;
		ySiteLower = h + 0.0 - ySiteUpper;
		xSiteLeft = w + 0.0 - xSiteRight;
	}

	@Override
	public Rect2 getTextRect() {
		// The box spans from w - x1 to x1 across and from y1 to h - y1 down; the int casts
		// truncate toward zero.
		return new Rect2((int) x1Mirror, (int) y1, (int) x1, (int) y1Mirror);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> list = new ArrayList<GeometryPath>();
		{
			// One closed outline: the 330 degree tooth x1, x2, x3, x4, then arcs to the teeth at
			// 30, 90, 150, 210 and 270 degrees in turn, with mirrored corners visited in reverse.
			// Each arc starts at the ellipse angle of the point just reached, so this order must
			// be kept.
			GeometryPath path0 = new GeometryPath();
			{
				// moveTo: [x1,y1]
				path0.addSegment(new MoveTo(x1, y1));
			}
			{
				// lnTo: [x2,y2]
				path0.addSegment(new LineTo(x2, y2));
			}
			{
				// lnTo: [x3,y3]
				path0.addSegment(new LineTo(x3, y3));
			}
			{
				// lnTo: [x4,y4]
				path0.addSegment(new LineTo(x4, y4));
			}
			{
				// arcTo: [wR,hR] stAng1, swAng1
				path0.addSegment(new ArcTo(wR, hR, stAng1, swAng1));
			}
			{
				// lnTo: [x3,y3Mirror]
				path0.addSegment(new LineTo(x3, y3Mirror));
			}
			{
				// lnTo: [x2,y2Mirror]
				path0.addSegment(new LineTo(x2, y2Mirror));
			}
			{
				// lnTo: [x1,y1Mirror]
				path0.addSegment(new LineTo(x1, y1Mirror));
			}
			{
				// arcTo: [wR,hR] stAng2, swAng2
				path0.addSegment(new ArcTo(wR, hR, stAng2, swAng2));
			}
			{
				// lnTo: [x7,y7Mirror]
				path0.addSegment(new LineTo(x7, y7Mirror));
			}
			{
				// lnTo: [x8,y7Mirror]
				path0.addSegment(new LineTo(x8, y7Mirror));
			}
			{
				// lnTo: [x6,y5Mirror]
				path0.addSegment(new LineTo(x6, y5Mirror));
			}
			{
				// arcTo: [wR,hR] stAng3, swAng2
				path0.addSegment(new ArcTo(wR, hR, stAng3, swAng2));
			}
			{
				// lnTo: [x2MirrorLower,y2Mirror]
				path0.addSegment(new LineTo(x2MirrorLower, y2Mirror));
			}
			{
				// lnTo: [x3MirrorLower,y3Mirror]
				path0.addSegment(new LineTo(x3MirrorLower, y3Mirror));
			}
			{
				// lnTo: [x4Mirror,y4Mirror]
				path0.addSegment(new LineTo(x4Mirror, y4Mirror));
			}
			{
				// arcTo: [wR,hR] stAng4, swAng1
				path0.addSegment(new ArcTo(wR, hR, stAng4, swAng1));
			}
			{
				// lnTo: [x3MirrorUpper,y3]
				path0.addSegment(new LineTo(x3MirrorUpper, y3));
			}
			{
				// lnTo: [x2MirrorUpper,y2]
				path0.addSegment(new LineTo(x2MirrorUpper, y2));
			}
			{
				// lnTo: [x1Mirror,y1]
				path0.addSegment(new LineTo(x1Mirror, y1));
			}
			{
				// arcTo: [wR,hR] stAng5, swAng2
				path0.addSegment(new ArcTo(wR, hR, stAng5, swAng2));
			}
			{
				// lnTo: [x8,y7]
				path0.addSegment(new LineTo(x8, y7));
			}
			{
				// lnTo: [x7,y7]
				path0.addSegment(new LineTo(x7, y7));
			}
			{
				// lnTo: [x5,y5]
				path0.addSegment(new LineTo(x5, y5));
			}
			{
				// arcTo: [wR,hR] stAng6, swAng2
				path0.addSegment(new ArcTo(wR, hR, stAng6, swAng2));
			}
			{
				// close
				path0.addSegment(new ClosePath());
			}
			list.add(path0);
		}
		return list;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		{
			// The handle bounds repeat the clamp ranges of computeGuides, while the guides carry
			// the raw adjustment values.
			XYAdjustHandle ah0 = new XYAdjustHandle(x5, x5);
			ah0.setGuideY(adjust1);
			ah0.setMinY(0.0);
			ah0.setMaxY(20000.0);
			list.add(ah0);
		}
		{
			XYAdjustHandle ah1 = new XYAdjustHandle(x6, x6);
			ah1.setGuideX(adjust2);
			ah1.setMinX(0.0);
			ah1.setMaxX(5358.0);
			list.add(ah1);
		}
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		{
			// Site angles are in 60000ths of a degree (330, 30, 90, 150, 210, 270), matching the
			// tooth each site sits on.
			ConnectionSite cs0 = new ConnectionSite(19800000.0, xSiteRight, ySiteUpper);
			list.add(cs0);
		}
		{
			ConnectionSite cs1 = new ConnectionSite(1800000.0, xSiteRight, ySiteLower);
			list.add(cs1);
		}
		{
			ConnectionSite cs2 = new ConnectionSite(5400000.0, w / 2.0, y7Mirror);
			list.add(cs2);
		}
		{
			ConnectionSite cs3 = new ConnectionSite(9000000.0, xSiteLeft, ySiteLower);
			list.add(cs3);
		}
		{
			ConnectionSite cs4 = new ConnectionSite(12600000.0, xSiteLeft, ySiteUpper);
			list.add(cs4);
		}
		{
			ConnectionSite cs5 = new ConnectionSite(16200000.0, w / 2.0, y7);
			list.add(cs5);
		}
		return list;
	}
}
