/*
 * Builds an L-shaped outline: a full-width top arm a1 tall and a full-height left arm x2 wide.
 * Each arm's free end is cut parallel to the line from (w, 0) to (0, h). computeGuides clamps adj2
 * first because the upper bound for adj1 depends on the resulting x2. getPaths, getAdjustHandles
 * and getConnectionSites read the fields it sets.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class CornerShape extends ShapeGeometry {

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final double DEFAULT_ADJ1 = 33333;
	public static final double DEFAULT_ADJ2 = 33333;
	
	/**
	 * These keep the values as given; computeGuides clamps copies, and the adjust handles report
	 * these raw numbers.
	 */
	private double adjust1 = DEFAULT_ADJ1;
	private double adjust2 = DEFAULT_ADJ2;
	
	public CornerShape() {
	}

	public CornerShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * A key that is missing or mapped to null keeps its default; a null map throws
	 * NullPointerException.
	 */
	public CornerShape(Map<String, Double> adjustmentValues) {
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

	private double a1;
	private double maxAdj1;
	private double x2;
	private double maxAdj2;
	private double mxr;
	private double myt;
	private double mxl;
	private double myb;
	private double xR;
	private double y2;

	@Override
	public void computeGuides() {
		// maxAdj2 expresses w in 100000ths of min(w, h), so the clamped x2 never exceeds w.
		maxAdj2 = w * 100000.0 / Math.min(w, h);
		double adj2 = adjust2;
		if (adj2 < 0) {
			adj2 = 0;
		} else if (adj2 > maxAdj2) {
			adj2 = maxAdj2;
		}
		x2 = Math.min(w, h) * adj2 / 100000.0;
		double f1 = x2 * h;
		// maxAdj1 caps a1 at y2 = h - x2*h/w, keeping point (x2, a1) at or above (x2, y2).
		// Example: w = 200, h = 100 with the defaults gives x2 = 33.33, maxAdj1 = 83333 and a1 =
		// 33.33.
		maxAdj1 = (h + 0.0 - f1 / w) * 100000.0 / Math.min(w, h);
		double adj1 = adjust1;
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > maxAdj1) {
			adj1 = maxAdj1;
		}
		a1 = Math.min(w, h) * adj1 / 100000.0;
		// xR and y2 are where the cuts meet the inner edges of the arms; in the example xR =
		// 133.33 and y2 = 83.33.
		xR = w + 0.0 - a1 * w / h;
		y2 = 0.0 + h - x2 * h / w;
		// These are the midpoints of the two cut edges, used as connection sites.
		mxl = x2 * 1.0 / 2.0;
		myb = (y2 + h) / 2.0;
		mxr = (xR + w) / 2.0;
		myt = a1 * 1.0 / 2.0;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, 0, (int) w, (int) h);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> list = new ArrayList<GeometryPath>();
		{
			GeometryPath path0 = new GeometryPath();
			{
				// moveTo: [0,0]
				path0.addSegment(new MoveTo(0.0, 0.0));
			}
			{
				// lnTo: [w,0]
				path0.addSegment(new LineTo(w, 0.0));
			}
			{
				// lnTo: [xR,a1]
				path0.addSegment(new LineTo(xR, a1));
			}
			{
				// lnTo: [x2,a1]
				path0.addSegment(new LineTo(x2, a1));
			}
			{
				// lnTo: [x2,y2]
				path0.addSegment(new LineTo(x2, y2));
			}
			{
				// lnTo: [0,h]
				path0.addSegment(new LineTo(0.0, h));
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
			// Handle 0 sits on the left edge at the top arm's depth and moves adjust1 vertically.
			// Handle 1 sits on the top edge at x2 and moves adjust2 horizontally. Each is bounded
			// by the maxima from computeGuides.
			XYAdjustHandle ah0 = new XYAdjustHandle(0.0, a1);
			ah0.setGuideY(adjust1);
			ah0.setMinY(0.0);
			ah0.setMaxY(maxAdj1);
			list.add(ah0);
		}
		{
			XYAdjustHandle ah1 = new XYAdjustHandle(x2, 0.0);
			ah1.setGuideX(adjust2);
			ah1.setMinX(0.0);
			ah1.setMaxX(maxAdj2);
			list.add(ah1);
		}
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		{
			// Angles are in 60000ths of a degree: 0 on the right cut, 90 on the bottom cut, 180 at
			// the middle of the left edge and 270 at the middle of the top edge.
			ConnectionSite cs0 = new ConnectionSite(0.0, mxr, myt);
			list.add(cs0);
		}
		{
			ConnectionSite cs1 = new ConnectionSite(5400000.0, mxl, myb);
			list.add(cs1);
		}
		{
			ConnectionSite cs2 = new ConnectionSite(10800000.0, 0.0, h / 2.0);
			list.add(cs2);
		}
		{
			ConnectionSite cs3 = new ConnectionSite(16200000.0, w / 2.0, 0.0);
			list.add(cs3);
		}
		return list;
	}
}
