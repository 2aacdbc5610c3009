/*
 * Builds the geometry of an ellipse that fills the width-by-height box. computeGuides stores the
 * four points where the ellipse crosses its 45-degree diagonals, and getTextRect and
 * getConnectionSites read those fields, so computeGuides must run after any size change and before
 * those two methods. getPaths uses width and height alone.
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

public class ArcEllipseShape extends ShapeGeometry {
	private double leftX;
	private double topY;
	private double rightX;
	private double bottomY;

	@Override
	public void computeGuides() {

		// This is half the height times sin 45°, about 0.7071. For width 200 and height 100 it
		// gives 35.36, so topY is 14.64 and bottomY is 85.36; likewise leftX is 29.29 and rightX
		// is 170.71.
		double yd4b4 = this.height / 2 * Math.sin(Math.toRadians(45.0));

		double xd4b2 = this.width / 2 * Math.cos(Math.toRadians(45.0));

		leftX = (1 * 0 / 2 + 0) + width / 2 - xd4b2;

		rightX = (1 * 0 / 2 + 0) + width / 2 + xd4b2;

		topY = (1 * 0 / 2 + 0) + height / 2 - yd4b4;

		bottomY = (1 * 0 / 2 + 0) + height / 2 + yd4b4;
	}

	@Override
	public Rect2 getTextRect() {
		// The text box is the rectangle inscribed at the 45-degree points. The int casts truncate,
		// so the example gives (29, 14, 170, 85).
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();

		GeometryPath path = new GeometryPath();
		// Starts at the left midpoint and closes the ellipse with four quarter arcs, whose start
		// angles step through 180, 270, 0 and 90 degrees.
		path.add(new MoveTo(0, height / 2));
		path.add(new ArcTo(width / 2, height / 2, 180 * 60000, 90 * 60000));
		path.add(new ArcTo(width / 2, height / 2, 270 * 60000, 90 * 60000));
		path.add(new ArcTo(width / 2, height / 2, 0 * 60000, 90 * 60000));
		path.add(new ArcTo(width / 2, height / 2, 90 * 60000, 90 * 60000));
		path.add(new ClosePath());
		paths.add(path);

		return paths;
	}

	public List<AdjustHandle> getHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Angles are in 1/60000 of a degree.
		sites.add(new ConnectionSite(270 * 60000, width / 2, 0));
		sites.add(new ConnectionSite(270 * 60000, leftX, topY));
		sites.add(new ConnectionSite(180 * 60000, 0, height / 2));
		sites.add(new ConnectionSite(90 * 60000, leftX, bottomY));
		sites.add(new ConnectionSite(90 * 60000, width / 2, height));
		sites.add(new ConnectionSite(90 * 60000, rightX, bottomY));
		sites.add(new ConnectionSite(0 * 60000, width, height / 2));
		sites.add(new ConnectionSite(270 * 60000, rightX, topY));
		return sites;
	}
}
