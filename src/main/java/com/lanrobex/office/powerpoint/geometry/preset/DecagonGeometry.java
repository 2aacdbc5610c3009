/*
 * Traces a star outline with twelve outer and twelve inner points inside the box. layout() clamps
 * adj and stores every vertex coordinate in fields. getPaths, getTextRect and getConnectionSites
 * only read those fields, so layout() must run before them. Outer points lie on the ellipse
 * inscribed in the box at 30-degree steps. Inner points lie on a smaller ellipse, scaled by
 * adj/50000, at the 15-degree offsets between them.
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

public class DecagonGeometry extends ShapeGeometry {

	/**
	 * Key read by the map constructor; a missing entry keeps DEFAULT_ADJ.
	 */
	public static final String ADJ_KEY = "adj";
	/**
	 * 37500 of 50000 puts the inner points at three quarters of the outer half-axes.
	 */
	public static final double DEFAULT_ADJ = 37500.0;
	
	private double adj = DecagonGeometry.DEFAULT_ADJ;

	private double xLeftTop;
	private double xThreeQuarters;
	private double xRightTop;
	private double yTopLeft;
	private double yThreeQuarters;
	private double yBottomLeft;
	private double yAdjTop;
	
	private double xArcLeft45;
	private double yArcTop45;
	private double xArcLeft15;
	private double yArcTop15;
	private double xArcLeft75;
	private double yArcTop75;
	private double xArcRight75;
	private double xArcRight45;
	private double xArcRight15;
	private double yArcBottom15;
	private double yArcBottom45;
	private double yArcBottom75;
	
	public DecagonGeometry() {
	}
	
	public DecagonGeometry(double adj) {
		this();
		this.adj = adj;
	}
	
	/**
	 * map must be non-null. A null value under ADJ_KEY is treated like a missing key.
	 */
	public DecagonGeometry(Map<String, Double> map) {
		this();
		Double val = map.get(ADJ_KEY);
		if (val != null) {
			this.adj = val;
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

		// cos 30 and sin 60 (both about 0.866) place the outer points that lie 30 degrees off the
		// horizontal axis. The points 60 degrees off it use width/4 and height/4 directly, since
		// cos 60 is 0.5.
		double dx1 = width / 2.0 * Math.cos(Math.toRadians(30));
		double dy1 = height / 2.0 * Math.sin(Math.toRadians(60));
		xLeftTop = width / 2 + 0.0 - dx1;
		xThreeQuarters = (width * 3) / 4;
		xRightTop = width / 2 + dx1 - 0.0;
		yTopLeft = height / 2 + 0.0 - dy1;
		yThreeQuarters = (height * 3) / 4;
		yBottomLeft = height / 2 + dy1 - 0.0;
		
		// Half-axes of the inner ellipse. Width 200, height 100 and the default adj give dx2 75
		// and dy2 37.5. adj 50000 puts inner points on the outer ellipse, and adj 0 collapses them
		// all to the centre.
		double dx2 = width / 2 * _adj / 50000;
		double dy2 = height / 2 * _adj / 50000;
		double dx3 = dx2 * Math.cos(Math.toRadians(15));
		double dx4 = dx2 * Math.cos(Math.toRadians(45));
		double dx5 = dx2 * Math.cos(Math.toRadians(75));
		double dy3 = dy2 * Math.sin(Math.toRadians(75));
		double dy4 = dy2 * Math.sin(Math.toRadians(45));
		double dy5 = dy2 * Math.sin(Math.toRadians(15));
		
		// xArcLeft45 takes the 15-degree cosine, and getPaths pairs it with yArcTop15, giving the
		// inner vertex 15 degrees above the left horizontal. With the numbers above, 100 - 75 *
		// cos 15 is about 27.56.
		xArcLeft45 = width / 2 + 0.0 - dx3;
		xArcLeft15 = width / 2 + 0.0 - dx4;
		xArcLeft75 = width / 2 + 0.0 - dx5;
		xArcRight75 = width / 2 + dx5 - 0.0;
		xArcRight45 = width / 2 + dx4 - 0.0;
		xArcRight15 = width / 2 + dx3 - 0.0;
		yArcTop75 = height / 2 + 0.0 - dy3;
		yArcTop45 = height / 2 + 0.0 - dy4;
		yArcTop15 = height / 2 + 0.0 - dy5;
		yArcBottom15 = height / 2 + dy5 - 0.0;
		yArcBottom45 = height / 2 + dy4 - 0.0;
		yArcBottom75 = height / 2 + dy3 - 0.0;

		yAdjTop = height / 2 + 0.0 - dy2;
	}
	
	@Override
	public Rect2 getTextRect() {
		// Corners come from the inner vertices at 45 degrees, so the text box shrinks with adj and
		// becomes a point at adj 0; the casts truncate.
		return new Rect2(
				(int) xArcLeft15, (int) yArcTop45,
				(int) xArcRight45, (int) yArcBottom45);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		
		// Starts at the left outer point and runs clockwise with y pointing down. It alternates an
		// outer point with an inner point, 24 vertices in all before closing.
		p.add(new MoveTo(0.0, height / 2.0));
		p.add(new LineTo(xArcLeft45, yArcTop15));

		p.add(new LineTo(xLeftTop, height / 4.0));
		p.add(new LineTo(xArcLeft15, yArcTop45));
		
		p.add(new LineTo(width / 4.0, yTopLeft));
		p.add(new LineTo(xArcLeft75, yArcTop75));
		
		p.add(new LineTo(width / 2.0, 0.0));
		p.add(new LineTo(xArcRight75, yArcTop75));
		
		p.add(new LineTo(xThreeQuarters, yTopLeft));
		p.add(new LineTo(xArcRight45, yArcTop45));
		
		p.add(new LineTo(xRightTop, height / 4.0));
		p.add(new LineTo(xArcRight15, yArcTop15));
		
		p.add(new LineTo(width, height/2.0));
		p.add(new LineTo(xArcRight15, yArcBottom15));

		p.add(new LineTo(xRightTop, yThreeQuarters));
		p.add(new LineTo(xArcRight45, yArcBottom45));
		
		p.add(new LineTo(xThreeQuarters, yBottomLeft));
		p.add(new LineTo(xArcRight75, yArcBottom75));
		
		p.add(new LineTo(width / 2.0, height));
		p.add(new LineTo(xArcLeft75, yArcBottom75));
		
		p.add(new LineTo(width / 4.0, yBottomLeft));
		p.add(new LineTo(xArcLeft15, yArcBottom45));
		
		p.add(new LineTo(xLeftTop, yThreeQuarters));
		p.add(new LineTo(xArcLeft45, yArcBottom15));
		
		p.add(new ClosePath());
		paths.add(p);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle gets the raw, unclamped adj with a declared range of 0 to 50000.
		ValueAdjustHandle handle = new ValueAdjustHandle(width / 2.0, width / 2.0);
		handle.setValue(adj);
		handle.setMinValue(0.0);
		handle.setMaxValue(50000.0);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The twelve outer points. The first argument is 0 for the three on the right, 5400000 for
		// the three at the bottom, 10800000 for the three on the left and 16200000 for the three
		// at the top.
		list.add(new ConnectionSite(0.0, xRightTop, height / 4.0));
		list.add(new ConnectionSite(0.0, width, height / 2.0));
		list.add(new ConnectionSite(0.0, xRightTop, yThreeQuarters));
		list.add(new ConnectionSite(5400000.0, xThreeQuarters, yBottomLeft));
		list.add(new ConnectionSite(5400000.0, width / 2.0, height));
		list.add(new ConnectionSite(5400000.0, width / 4.0, yBottomLeft));
		list.add(new ConnectionSite(10800000.0, xLeftTop, yThreeQuarters));
		list.add(new ConnectionSite(10800000.0, 0.0, height / 2.0));
		list.add(new ConnectionSite(10800000.0, xLeftTop, height / 4.0));
		list.add(new ConnectionSite(16200000.0, width / 4.0, yTopLeft));
		list.add(new ConnectionSite(16200000.0, width / 2.0, 0.0));
		list.add(new ConnectionSite(16200000.0, xThreeQuarters, yTopLeft));
		return list;
	}

}
