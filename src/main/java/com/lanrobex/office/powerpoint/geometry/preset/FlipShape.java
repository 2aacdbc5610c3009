/*
 * Builds a seven-vertex polygon symmetric about x = w/2, with its apex at (w/2, 0); its horizontal
 * and vertical spread scale with the hf and vf adjustments. computeGuides turns the adjustments
 * into vertex coordinates using fixed factors in 100000ths. getPaths, getTextRect and
 * getConnectionSites read those fields, so computeGuides must run first.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlipShape extends ShapeGeometry {

	public static final String HF_KEY = "hf";
	public static final String VF_KEY = "vf";
	public static final double DEFAULT_HF = 102572;
	public static final double DEFAULT_VF = 105210;
	
	/**
	 * Neither value is clamped, so any number given scales the polygon directly.
	 */
	private double hfAdjust = DEFAULT_HF;
	private double vfAdjust = DEFAULT_VF;
	
	public FlipShape() {
	}

	public FlipShape(double hfAdjust, double vfAdjust) {
		this();
		this.hfAdjust = hfAdjust;
		this.vfAdjust = vfAdjust;
	}

	/**
	 * A key that is missing or mapped to null keeps its default; a null map throws
	 * NullPointerException.
	 */
	public FlipShape(Map<String, Double> adjustmentValues) {
		this();
		Double hfAdj = adjustmentValues.get(HF_KEY);
		if (hfAdj != null) {
			hfAdjust = hfAdj;
		}
		Double vfAdj = adjustmentValues.get(VF_KEY);
		if (vfAdj != null) {
			vfAdjust = vfAdj;
		}
	}

	/**
	 * For each pair, one x is w/2 minus an offset and its partner is w/2 plus the same offset.
	 */
	private double xO0;
	private double xIR;
	private double xIar;
	private double xIal;
	private double xIL;
	private double xOL;
	private double yIT;
	private double yIM;
	private double yIl;
	private double yOB;

	@Override
	public void computeGuides() {
		// Half-width and half-height scaled by the adjustments; w = h = 200 with the defaults
		// gives xAdj = 102.572 and yAdj = 105.21.
		double xAdj = w / 2.0 * hfAdjust / 100000.0;
		double yAdj = h / 2.0 * vfAdjust / 100000;
		// scaled vertical centre
		double dyOA = h / 2.0 * vfAdjust / 100000;
		// Horizontal offsets are fixed 100000ths of xAdj; in the example dxO0 is about 100.0, so
		// xO0 is about 0 and xOL about 200, touching the box sides.
		double dxO0 = xAdj * 97493 / 100000;
		double dxIR = xAdj * 78183 / 100000;
		double dxIar = xAdj * 43388 / 100000;
		xO0 = w / 2.0 + 0.0 - dxO0;
		xIR = w / 2.0 + 0.0 - dxIR;
		xIar = w / 2.0 + 0.0 - dxIar;
		xIal = w / 2.0 + dxIar - 0.0;
		xIL = w / 2.0 + dxIR - 0.0;
		xOL = w / 2.0 + dxO0 - 0.0;
		// Vertical positions are measured from dyOA; in the example yIT is about 39.61, yIM about
		// 128.62 and yIl about 200.0, so the bottom edge lies on h.
		yIT = dyOA + 0.0 - 62349 * yAdj / 100000;
		yIM = dyOA + 22252 * yAdj / 100000 - 0.0;
		yIl = dyOA + yAdj * 90097 / 100000 - 0.0;
		// yOB mirrors yIT across the horizontal centre line and is used only for the text box.
		yOB = h + 0.0 - yIT;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) xIR, (int) yIT, (int) xIL, (int) yOB);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> list = new ArrayList<GeometryPath>();
		{
			// The vertices run from the left outer point up to the apex, down the right side, then
			// along the bottom edge from right to left before closing.
			GeometryPath path0 = new GeometryPath();
			{
				// moveTo: [xO0,yIM]
				path0.addSegment(new MoveTo(xO0, yIM));
			}
			{
				// lnTo: [xIR,yIT]
				path0.addSegment(new LineTo(xIR, yIT));
			}
			{
				// lnTo: [w/2,0]
				path0.addSegment(new LineTo(w / 2, 0));
			}
			{
				// lnTo: [xIL,yIT]
				path0.addSegment(new LineTo(xIL, yIT));
			}
			{
				// lnTo: [xOL,yIM]
				path0.addSegment(new LineTo(xOL, yIM));
			}
			{
				// lnTo: [xIal,yIl]
				path0.addSegment(new LineTo(xIal, yIl));
			}
			{
				// lnTo: [xIar,yIl]
				path0.addSegment(new LineTo(xIar, yIl));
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
			// There is one site per vertex; angles are in 60000ths of a degree: 0 on the right
			// side, 90 on the bottom edge, 180 on the left side and 270 at the apex.
			ConnectionSite cs0 = new ConnectionSite(0.0, xIL, yIT);
			list.add(cs0);
		}
		{
			ConnectionSite cs1 = new ConnectionSite(0.0, xOL, yIM);
			list.add(cs1);
		}
		{
			ConnectionSite cs2 = new ConnectionSite(5400000.0, xIal, yIl);
			list.add(cs2);
		}
		{
			ConnectionSite cs3 = new ConnectionSite(5400000.0, xIar, yIl);
			list.add(cs3);
		}
		{
			ConnectionSite cs4 = new ConnectionSite(10800000.0, xO0, yIM);
			list.add(cs4);
		}
		{
			ConnectionSite cs5 = new ConnectionSite(10800000.0, xIR, yIT);
			list.add(cs5);
		}
		{
			ConnectionSite cs6 = new ConnectionSite(16200000.0, w / 2, 0);
			list.add(cs6);
		}
		return list;
	}
}
