/*
 * Describes a shape whose left half is a rectangle and whose right half is a half ellipse reaching
 * the right edge. calculate finds where the ellipse centred in the box crosses 45 degrees on its
 * right side. getTextRect uses those points, so calculate must run first.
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

import java.util.ArrayList;
import java.util.List;

public class QuarterEllipseGeometry extends ShapeGeometry {

	@Override
	public void calculate() {
		// Example: width 200 and height 100 give rightX ≈ 100 + 70.71 = 170.71, topY ≈ 50 - 35.36
		// = 14.64 and bottomY ≈ 85.36. The text rect then truncates to 0, 14, 170 and 85.
		rightX = width / 2 + width / 2 * Math.cos(Math.toRadians(45))
				- 0;
		topY = height / 2 + 0
				- height / 2 * Math.sin(Math.toRadians(45));
		bottomY = height / 2 + height / 2 * Math.sin(Math.toRadians(45))
				- 0;
	}

	/**
	* Return the paths of this shape.
	*/
	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		{
			GeometryPath p = new GeometryPath();
			p.add(new MoveTo(0, 0));
			p.add(new LineTo(width / 2, 0));
			// From the top middle, the arc starts at 270 degrees and sweeps 180. It runs through
			// the right midpoint down to the bottom middle, and then a line goes back to the
			// bottom-left corner.
			p.add(new ArcTo(width / 2, height / 2, 270 * 60 * 1000,
					180 * 60 * 1000));
			p.add(new LineTo(0, height));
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
		return new Rect2(0, (int) topY, (int) rightX,
				(int) bottomY);
	}

	private double rightX;
	private double topY;
	private double bottomY;

}
