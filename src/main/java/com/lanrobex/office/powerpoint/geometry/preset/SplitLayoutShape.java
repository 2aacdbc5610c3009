/*
 * Describes a right triangle with its right angle at the bottom-left corner and no adjust values.
 * computeGeometry places the text area from the current width and height, and must run before
 * getTextRect. The path and connection sites read width and height directly.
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

public class SplitLayoutShape extends ShapeGeometry {

	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	@Override
	public void computeGeometry() {
		// Example: width 120 and height 60 give a text top of 35, right of 70 and bottom of 55.
		// textLeft is never assigned, so the left edge stays 0.
		textTop = height * 7 / 12.0;
		textRight = width * 7 / 12.0;
		textBottom = height * 11 / 12.0;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<GeometryPath> getPaths() {
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();

		GeometryPath segs = new GeometryPath();

		// The path goes from bottom-left up to top-left, then along the hypotenuse to
		// bottom-right, and closes.
		segs.addSegment(new MoveTo(0, height));
		segs.addSegment(new LineTo(0, 0));
		segs.addSegment(new LineTo(width, height));
		segs.addSegment(new ClosePath());

		paths.add(segs);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		// There are no adjustable values, so this is always an empty list.
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Six sites: the three corners, the midpoints of the left and bottom edges, and the
		// midpoint of the hypotenuse.
		connectionSites.add(new ConnectionSite(1.62E7, 0.0, 0.0));
		connectionSites.add(new ConnectionSite(1.08E7, 0.0, height / 2));
		connectionSites.add(new ConnectionSite(5.4E6, 0, height));
		connectionSites.add(new ConnectionSite(5.4E+006, width / 2.0, height));
		connectionSites.add(new ConnectionSite(5.4E+006, width, height));
		connectionSites.add(new ConnectionSite(0.0, width / 2.0, height / 2));
		return connectionSites;
	}

}
