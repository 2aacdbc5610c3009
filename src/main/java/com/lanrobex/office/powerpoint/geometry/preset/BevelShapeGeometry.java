/*
 * Builds an outline of four closed squares, one in each corner of the box. layout() derives a
 * single side length from width and height and stores it with xEnd and yEnd. The text rectangle,
 * paths and connection sites only read those fields, so layout() must run after any size change
 * and before these getters, or they return zero or stale values.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.common.Rect2;

public class BevelShapeGeometry extends ShapeGeometry {

	/**
	 * Side of each corner square: one twentieth of the box diagonal.
	 */
	private double radius;
	private double yEnd;
	private double xEnd;

	@Override
	public void layout() {
		// For example, width 300 and height 400 give a diagonal of 500, so radius is 25, xEnd is
		// 275 and yEnd is 375.
		radius = (Math.sqrt(width*width + height*height + 0.0) * 1.0 / 20.0);
		yEnd = height + 0.0 - radius;
		xEnd = width + 0.0 - radius;
	}
	
	@Override
	public Rect2 getTextRect() {
		// The int casts truncate, so a radius of 12.9 becomes 12.
		return new Rect2((int) radius, (int) radius, (int) xEnd, (int) yEnd);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		
		// Top-Left
		p.add(new MoveTo(0.0, 0.0));
		p.add(new LineTo(radius, 0.0));
		p.add(new LineTo(radius, radius));
		p.add(new LineTo(0.0, radius));
		p.add(new ClosePath());
		paths.add(p);
		
		// Bottom-Left
		p = new GeometryPath();
		p.add(new MoveTo(0.0, yEnd));
		p.add(new LineTo(radius, yEnd));
		p.add(new LineTo(radius, height));
		p.add(new LineTo(0.0, height));
		p.add(new ClosePath());
		paths.add(p);
		
		// Top-Right
		p = new GeometryPath();
		p.add(new MoveTo(xEnd, 0.0));
		p.add(new LineTo(width, 0.0));
		p.add(new LineTo(width, radius));
		p.add(new LineTo(xEnd, radius));
		p.add(new ClosePath());
		paths.add(p);
		
		// Bottom-Right
		p = new GeometryPath();
		p.add(new MoveTo(xEnd, yEnd));
		p.add(new LineTo(width, yEnd));
		p.add(new LineTo(width, height));
		p.add(new LineTo(xEnd, height));
		p.add(new ClosePath());
		paths.add(p);
		
		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		// Empty list: this shape exposes no adjustable value.
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		// Sixteen sites at square corners. The first argument is 10800000 for the left column (x 0
		// or radius), 16200000 for the top row, 5400000 for the bottom row and 0 for the right
		// column.
		list.add(new ConnectionSite(10800000.0, 0.0, 0.0));
		list.add(new ConnectionSite(10800000.0, 0.0, radius));
		list.add(new ConnectionSite(10800000.0, 0.0, yEnd));
		list.add(new ConnectionSite(10800000.0, 0.0, height));
		list.add(new ConnectionSite(10800000.0, radius, radius));
		list.add(new ConnectionSite(10800000.0, radius, yEnd));
		list.add(new ConnectionSite(16200000.0, radius, 0.0));
		list.add(new ConnectionSite(16200000.0, xEnd, 0.0));
		list.add(new ConnectionSite(5400000.0, radius, height));
		list.add(new ConnectionSite(5400000.0, xEnd, height));
		list.add(new ConnectionSite(0.0, width, 0.0));
		list.add(new ConnectionSite(0.0, width, radius));
		list.add(new ConnectionSite(0.0, width, yEnd));
		list.add(new ConnectionSite(0.0, width, height));
		list.add(new ConnectionSite(0.0, xEnd, radius));
		list.add(new ConnectionSite(0.0, xEnd, yEnd));
		
		return list;
	}

}
