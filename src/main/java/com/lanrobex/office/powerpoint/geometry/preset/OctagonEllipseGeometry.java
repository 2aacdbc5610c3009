/*
 * Describes an ellipse filling the bounding box, drawn as four quarter arcs. It has eight
 * connection sites: the four edge midpoints plus the four points of the ellipse at 45 degrees from
 * its axes. calculate works out those 45-degree points into fields read by both getConnectionSites
 * and getTextRect, so it must run first. The text box is the rectangle whose corners are those
 * points.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;

import java.util.ArrayList;
import java.util.List;

public class OctagonEllipseGeometry extends ShapeGeometry {


	@Override
	public void calculate() {
		// cos 45 and sin 45 are both about 0.7071. Example: width 200 and height 100 give offsetX
		// ≈ 70.71 and offsetY ≈ 35.36. That yields leftX ≈ 29.29, rightX ≈ 170.71, topY ≈ 14.64
		// and bottomY ≈ 85.36.
		double offsetX = width / 2 * Math.cos(Math.toRadians(45));
		double offsetY = height / 2 * Math.sin(Math.toRadians(45));
		leftX = width / 2 + 0 - offsetX;
		rightX = width / 2 + offsetX - 0;
		topY = height / 2 + 0 - offsetY;
		bottomY = height / 2 + offsetY - 0;
	}

	/**
	* Return the paths of this shape.
	*/
	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		{
			GeometryPath p = new GeometryPath();
			// From the left midpoint, each arc sweeps 90 degrees with radii of half the width and
			// half the height. The arcs pass the top, right and bottom midpoints and end back at
			// the left.
			p.add(new MoveTo(0, height / 2));
			p.add(new ArcTo(width / 2, height / 2, 180 * 60 * 1000, 90 * 60 * 1000));
			p.add(new ArcTo(width / 2, height / 2, 270 * 60 * 1000, 90 * 60 * 1000));
			p.add(new ArcTo(width / 2, height / 2, 0, 90 * 60 * 1000));
			p.add(new ArcTo(width / 2, height / 2, 90 * 60 * 1000, 90 * 60 * 1000));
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
		// The diagonal sites take the angle of the nearer horizontal edge: 270 for the upper two
		// and 90 for the lower two.
		sites.add(new ConnectionSite(270 * 60 * 1000, leftX, topY));
		sites.add(new ConnectionSite(180 * 60 * 1000, 0, height / 2));
		sites.add(new ConnectionSite(90 * 60 * 1000, leftX, bottomY));
		sites.add(new ConnectionSite(90 * 60 * 1000, width / 2, height));
		sites.add(new ConnectionSite(90 * 60 * 1000, rightX, bottomY));
		sites.add(new ConnectionSite(0, width, height / 2));
		sites.add(new ConnectionSite(270 * 60 * 1000, rightX, topY));
		return sites;
	}

	/**
	* Return the text rect for this shape.
	*/
	@Override
	public Rect2 getTextRect() {
		// With the example above this truncates to 29, 14, 170 and 85.
		return new Rect2((int) leftX, (int) topY, (int) rightX,
				(int) bottomY);
	}

	private double leftX;
	private double rightX;
	private double topY;
	private double bottomY;

}
