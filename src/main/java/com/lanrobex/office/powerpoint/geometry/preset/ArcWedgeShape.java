/*
 * Draws a closed outline of two cubic Bézier curves, from a notch at (w/2, h/4) down to a point at
 * (w/2, h) and back, mirrored about x = w/2, with no adjustment values. computeGuides fills the
 * control-point and text-box fields that getPaths and getTextRect read, so it must run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCubicTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;

import java.util.ArrayList;
import java.util.List;

public class ArcWedgeShape extends ShapeGeometry {
	
	public ArcWedgeShape() {
	}

	private double f1;
	private double f2;
	private double f4;
	private double f5;
	private double yC;
	private double f3;
	private double fA;
	private double fB;

	@Override
	public void computeGuides() {
		// The control points reach outside the box. With w = 480, xC1 = 490 gives f1 = -250 and f5
		// = 730, and xC2 = 100 gives f2 = 140 and f4 = 340; yC = -h/3 lies above the top edge.
		double xC1 = w * 49 / 48;
		double xC2 = w * 10 / 48;
		f1 = w / 2.0 + 0.0 - xC1;
		f2 = w / 2.0 + 0.0 - xC2;
		f4 = w / 2.0 + xC2 - 0.0;
		f5 = w / 2.0 + xC1 - 0.0;
		yC = 0.0 - h / 3;
		f3 = 1.0 * w / 6.0;
		fA = w * 5 / 6;
		fB = h * 2 / 3;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) f3, (int) (h / 4), (int) fA, (int) fB);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> list = new ArrayList<GeometryPath>();
		{
			GeometryPath path0 = new GeometryPath();
			{
				// moveTo: [w/2,h/4]
				path0.addSegment(new MoveTo(w / 2, h / 4));
			}
			{
				// cubicBezTo: [f4,yC] [f5,h/4] [w/2,h]
				path0.addSegment(new PathCubicTo(f4, yC, f5, h / 4, w / 2, h));
			}
			{
				// cubicBezTo: [f1,h/4] [f2,yC] [w/2,h/4]
				path0.addSegment(new PathCubicTo(f1, h / 4, f2, yC, w / 2, h / 4));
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
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		{
			// Sites sit at the top notch (270 degrees) and at the bottom point (90 degrees), in
			// 60000ths of a degree.
			ConnectionSite cs0 = new ConnectionSite(16200000.0, w / 2, h / 4);
			list.add(cs0);
		}
		{
			ConnectionSite cs1 = new ConnectionSite(5400000.0, w / 2, h);
			list.add(cs1);
		}
		return list;
	}
}
