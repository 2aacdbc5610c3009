/*
 * Describes an hourglass: one triangle hangs from the top edge and one stands on the bottom edge,
 * and they meet at the centre of the box. Text sits in the central half. calculate fills the
 * fields that getTextRect reads, so it must run first.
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

public class QuarterSizeGeometry extends ShapeGeometry {


	@Override
	public void calculate() {
		innerWidth = width * 3 / 4;
		innerHeight = height * 3 / 4;
	}

	/**
	* Return the paths of this shape.
	*/
	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		{
			GeometryPath p = new GeometryPath();
			// Points are in a 2-by-2 path box. The outline runs along the top, in to the centre
			// (1,1), down to the bottom-right corner, along the bottom, and back through the
			// centre, so the centre is visited twice.
			p.setWidth(2.0);
			p.setHeight(2.0);
			p.add(new MoveTo(0, 0));
			p.add(new LineTo(2, 0));
			p.add(new LineTo(1, 1));
			p.add(new LineTo(2, 2));
			p.add(new LineTo(0, 2));
			p.add(new LineTo(1, 1));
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
		// There are only three sites: top middle, the centre (given angle 270) and bottom middle.
		// The side midpoints lie outside the filled area.
		sites.add(new ConnectionSite(270 * 60 * 1000, width / 2,
				height / 2));
		sites.add(new ConnectionSite(90 * 60 * 1000, width / 2, height));
		return sites;
	}

	/**
	* Return the text rect for this shape.
	*/
	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) (width / 4),
				(int) (height / 4), (int) innerWidth,
				(int) innerHeight);
	}

	private double innerWidth;
	private double innerHeight;

}
