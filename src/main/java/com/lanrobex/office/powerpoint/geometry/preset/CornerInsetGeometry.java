/*
 * Builds a rectangle with rounded corners whose radius is one sixth of the shorter side. calculate
 * turns width and height into the edge end points and a text inset, which getPaths and getTextRect
 * read. It must therefore run after the size is set and before those two methods; until then the
 * fields are 0. The connection sites depend only on width and height.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;

import java.util.ArrayList;
import java.util.List;

public class CornerInsetGeometry extends ShapeGeometry {

	@Override
	public void calculate() {
		// The corner radius r is min(width, height)/6, and each straight edge stops r short of the
		// far side. Example: width 600 and height 1200 give r 100, innerRight 500 and innerBottom
		// 1100.
		innerRight = width + 0 - Math.min(width, height) / 6;
		innerBottom = height + 0 - Math.min(width, height) / 6;
		// The text box is pulled in from every edge by r times 29289/100000, which is about 29
		// units when r is 100.
		inset = Math.min(width, height) / 6 * 29289 / 100000;
		insetRight = width + 0 - inset;
		insetBottom = height + 0 - inset;
	}

	/**
	* Return the paths of this shape.
	*/
	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		{
			GeometryPath p = new GeometryPath();
			// Starting at (0, r) on the left edge, the path alternates corner arcs of radius r
			// with straight edges: across the top, down the right, back along the bottom, and the
			// last arc returns to the start. Angles are written as degrees times 60000, and each
			// arc sweeps 90.
			p.add(new MoveTo(0, Math.min(width, height) / 6));
			p.add(new ArcTo(Math.min(width, height) / 6, Math.min(width, height) / 6,
					180 * 60 * 1000, 90 * 60 * 1000));
			p.add(new LineTo(innerRight, 0));
			p.add(new ArcTo(Math.min(width, height) / 6, Math.min(width, height) / 6,
					270 * 60 * 1000, 90 * 60 * 1000));
			p.add(new LineTo(width, innerBottom));
			p.add(new ArcTo(Math.min(width, height) / 6, Math.min(width, height) / 6,
					0, 90 * 60 * 1000));
			p.add(new LineTo(Math.min(width, height) / 6, height));
			p.add(new ArcTo(Math.min(width, height) / 6, Math.min(width, height) / 6,
					90 * 60 * 1000, 90 * 60 * 1000));
			p.add(new ClosePath());
			paths.add(p);
		}
		return paths;
	}

	/**
	* Return a list of the adjust handles, if any.
	*/
	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	/**
	* Return a list of the connection sites, if any.
	*/
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(270 * 60 * 1000, width / 2,
				0));
		sites.add(new ConnectionSite(180 * 60 * 1000, 0, height / 2));
		sites.add(new ConnectionSite(90 * 60 * 1000, width / 2, height));
		sites.add(new ConnectionSite(0, width, height / 2));
		return sites;
	}

	/**
	* Return the text rect for this shape.
	*/
	@Override
	public Rect2 getTextRect() {
		// Casting to int drops the fractional part of the inset on every side.
		return new Rect2((int) inset, (int) inset, (int) insetRight,
				(int) insetBottom);
	}

	private double innerRight;
	private double innerBottom;
	private double inset;
	private double insetRight;
	private double insetBottom;

}
