/*
 * Traces a ten-point star. layout() clamps adj, widens horizontal extents by hf and stores every
 * vertex coordinate in fields that the four getters read, so layout() must run first. The outline
 * alternates ten outer points, placed by fixed ratios out of 100000, with ten inner points pulled
 * toward the centre by adj/50000. Only adj has a handle; hf is set only through the constructors.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.ValueAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class RingGeometry extends ShapeGeometry {

	public static final String ADJ_KEY = "adj";
	/**
	 * Places the inner points at 42533/50000, about 0.85 of the outer extents.
	 */
	public static final double DEFAULT_ADJ = 42533.0;
	public static final String HF_KEY = "hf";
	/**
	 * hf is a fraction of 100000, so the default widens the x extents by about 5 percent.
	 */
	public static final double DEFAULT_HF = 105146.0;

	private double adj = RingGeometry.DEFAULT_ADJ;
	private double hf = RingGeometry.DEFAULT_HF;
	
	private double xAdjRight;
	private double yDiagBottomLeft;
	private double xAdjLeft;
	private double yAdjTop;
	private double xRightOuter;
	private double yTopInner;
	private double yBottomInner;
	private double xRightInner;
	private double yBottomOuter;
	private double xLeftInner;
	private double xLeftOuter;
	private double yTopOuter;
	private double xDiagLeftOuter;
	private double yDiagTopRight;
	private double xDiagRightOuter;
	private double yDiagBottomRight;
	private double xDiagLeftInner;
	private double yDiagTopLeft;
	private double xDiagRightInner;
	
	public RingGeometry() {
	}
	
	public RingGeometry(double adj, double hf) {
		this();
		this.adj = adj;
		this.hf = hf;
	}
	
	/**
	 * map must be non-null. Each key that is missing or mapped to null keeps its default.
	 */
	public RingGeometry(Map<String, Double> map) {
		this();
		Double val = map.get(ADJ_KEY);
		if (val != null) {
			adj = val;
		}
		val = map.get(HF_KEY);
		if (val != null) {
			hf = val;
		}
	}
	
	@Override
	public void layout() {
		// Clamp the adjust value to [0, 50000]
		double _adj = adj;
		if (_adj < 0) {
			_adj = 0;
		} else if (_adj > 50000.0) {
			_adj = 50000.0;
		}
		
		// hf stretches only x. With width and height 200 and the default hf, dx1 is about 105.146,
		// ox1 about 100.00 and ix1 about 61.80. So xLeftOuter lands near 0, at the left edge, and
		// xLeftInner near 38.20.
		double dx1 = width / 2 * hf / 100000;
		double ox1 = (dx1 * 95106) / 100000;
		double ix1 = (dx1 * 58779) / 100000;
		xLeftOuter = width / 2 + 0.0 - ox1;
		xLeftInner = width / 2 + 0.0 - ix1;
		xRightInner = width / 2 + ix1 - 0.0;
		xRightOuter = width / 2 + ox1 - 0.0;
		
		// These y values ignore hf. With height 200, yTopOuter is about 19.10 and yTopInner about
		// 69.10.
		double dy1 = height / 2;
		double oy1 = (dy1 * 80902) / 100000;
		double iy1 = (dy1 * 30902) / 100000;
		yTopOuter = height / 2 + 0.0 - oy1;
		yTopInner = height / 2 + 0.0 - iy1;
		yBottomInner = height / 2 + iy1 - 0.0;
		yBottomOuter = height / 2 + oy1 - 0.0;
		
		// dx2 inherits hf through dx1, but dy2 does not. In the 200 by 200 example with the
		// default adj, dx2 is about 89.44, xAdjRight about 189.44 and xDiagLeftOuter about 27.64.
		// adj 0 sends every inner point to the centre.
		double dx2 = dx1 * _adj / 50000;
		double dy2 = dy1 * _adj / 50000;
		double adjOx = (dx2 * 80902) / 100000;
		double adjIx = (dx2 * 30902) / 100000;
		double adjOy = (dy2 * 95106) / 100000;
		double adjIy = (dy2 * 58779) / 100000;
		xAdjLeft = width / 2 + 0.0 - dx2;
		xDiagLeftOuter = width / 2 + 0.0 - adjOx;
		xDiagLeftInner = width / 2 + 0.0 - adjIx;
		xDiagRightInner = width / 2 + adjIx - 0.0;
		xDiagRightOuter = width / 2 + adjOx - 0.0;
		xAdjRight = width / 2 + dx2 - 0.0;
		yDiagTopLeft = height / 2 + 0.0 - adjOy;
		yDiagTopRight = height / 2 + 0.0 - adjIy;
		yDiagBottomRight = height / 2 + adjIy - 0.0;
		yDiagBottomLeft = height / 2 + adjOy - 0.0;
		yAdjTop = height / 2 + 0.0 - dy2;
	}
	
	@Override
	public Rect2 getTextRect() {
		// Spans the inner vertices that flank the two side points, so the box shrinks with adj;
		// the casts truncate.
		return new Rect2((int) xDiagLeftOuter, (int) yDiagTopRight, (int) xDiagRightOuter, (int) yDiagBottomRight);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		// Starts at the upper-left outer point and runs clockwise with y pointing down. It
		// alternates outer and inner points, 20 vertices before closing, and the xAdjRight and
		// xAdjLeft vertices sit on the horizontal centre line.
		p.add(new MoveTo(xLeftOuter, yTopInner));
		p.add(new LineTo(xDiagLeftOuter, yDiagTopRight));
		p.add(new LineTo(xLeftInner, yTopOuter));
		p.add(new LineTo(xDiagLeftInner, yDiagTopLeft));
		p.add(new LineTo(width / 2.0, 0.0));
		p.add(new LineTo(xDiagRightInner, yDiagTopLeft));
		p.add(new LineTo(xRightInner, yTopOuter));
		p.add(new LineTo(xDiagRightOuter, yDiagTopRight));
		p.add(new LineTo(xRightOuter, yTopInner));
		p.add(new LineTo(xAdjRight, height / 2.0));
		p.add(new LineTo(xRightOuter, yBottomInner));
		p.add(new LineTo(xDiagRightOuter, yDiagBottomRight));
		p.add(new LineTo(xRightInner, yBottomOuter));
		p.add(new LineTo(xDiagRightInner, yDiagBottomLeft));
		p.add(new LineTo(width / 2.0, height));
		p.add(new LineTo(xDiagLeftInner, yDiagBottomLeft));
		p.add(new LineTo(xLeftInner, yBottomOuter));
		p.add(new LineTo(xDiagLeftOuter, yDiagBottomRight));
		p.add(new LineTo(xLeftOuter, yBottomInner));
		p.add(new LineTo(xAdjLeft, height / 2.0));
		p.add(new ClosePath());
		paths.add(p);
		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Placed at the right inner vertex. Its value is the raw, unclamped adj with a declared
		// range of 0 to 50000.
		ValueAdjustHandle conhd = new ValueAdjustHandle(xAdjRight, height / 2.0);
		conhd.setValue(adj);
		conhd.setMinValue(0.0);
		conhd.setMaxValue(50000.0);
		list.add(conhd);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The ten outer points. The first argument is 0 for the two on the right, 5400000 for the
		// three at the bottom, 10800000 for the two on the left and 16200000 for the three at the
		// top.
		list.add(new ConnectionSite(0.0, xRightOuter, yTopInner));
		list.add(new ConnectionSite(0.0, xRightOuter, yBottomInner));
		list.add(new ConnectionSite(5400000.0, xRightInner, yBottomOuter));
		list.add(new ConnectionSite(5400000.0, width / 2.0, height));
		list.add(new ConnectionSite(5400000.0, xLeftInner, yBottomOuter));
		list.add(new ConnectionSite(10800000.0, xLeftOuter, yBottomInner));
		list.add(new ConnectionSite(10800000.0, xLeftOuter, yTopInner));
		list.add(new ConnectionSite(16200000.0, xLeftInner, yTopOuter));
		list.add(new ConnectionSite(16200000.0, width / 2.0, 0.0));
		list.add(new ConnectionSite(16200000.0, xRightInner, yTopOuter));
		return list;
	}

}
