/*
 * Draws four separate closed corner pieces, each made of a short edge segment and a quarter arc,
 * sized from the box diagonal. layout() computes one unit and the two far insets, and every path,
 * guide and text-box value depends on them. There are no adjust values, so the shape depends on
 * width and height alone. layout() must be rerun after a resize before the other methods are used.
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

public class GridGeometry extends ShapeGeometry {

    private double unit;
	private double bottomInset;
	private double rightInset;

	@Override
	public void layout() {
		// one twentieth of the diagonal
		unit = Math.sqrt(width * width + height * height + 0) * 1 / 20;

		bottomInset = height + 0 - unit;

		rightInset = 0 + 0 + width - unit;

	}

	@Override
	public Rect2 getTextRect() {
		// The text box is inset by one unit on every side.
		return new Rect2((int) unit, (int) unit, (int) rightInset,
				(int) bottomInset);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		// Each path runs along one edge for a unit, then turns a 90 degree arc of radius unit,
		// then closes back to its start. The four paths differ only in their corner and their
		// starting angle.
		p.add(new MoveTo(0, 0));
		p.add(new LineTo(unit, 0));
		p.add(new ArcTo(unit, unit, 0, 5400000));
		p.add(new ClosePath());
		paths.add(p);
		// A new GeometryPath object is made for each corner, so the four pieces stay separate
		// closed subpaths.
		p = new GeometryPath();
		p.add(new MoveTo(0, bottomInset));
		p.add(new ArcTo(unit, unit, 16200000, 5400000));
		p.add(new LineTo(0, height));
		p.add(new ClosePath());
		paths.add(p);
		p = new GeometryPath();
		p.add(new MoveTo(width, 0));
		p.add(new LineTo(width, unit));
		p.add(new ArcTo(unit, unit, 5400000, 5400000));
		p.add(new ClosePath());
		paths.add(p);
		p = new GeometryPath();
		p.add(new MoveTo(rightInset, height));
		p.add(new ArcTo(unit, unit, 10800000, 5400000));
		p.add(new LineTo(width, height));
		p.add(new ClosePath());
		paths.add(p);
		return paths;
	}

	public List<AdjustHandle> getHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> guides = new ArrayList<ConnectionSite>();
		// There are twelve sites: four on the left edge facing 180 degrees, two on the top facing
		// 270, two on the bottom facing 90, and four on the right facing 0. Each lies at a box
		// corner or one unit in from it.
		guides.add(new ConnectionSite(10800000, 0, 0));
		guides.add(new ConnectionSite(10800000, 0, unit));
		guides.add(new ConnectionSite(10800000, 0, bottomInset));
		guides.add(new ConnectionSite(10800000, 0, height));
		guides.add(new ConnectionSite(16200000, unit, 0));
		guides.add(new ConnectionSite(16200000, rightInset, 0));
		guides.add(new ConnectionSite(5400000, unit, height));
		guides.add(new ConnectionSite(5400000, rightInset, height));
		guides.add(new ConnectionSite(0, width, 0));
		guides.add(new ConnectionSite(0, width, unit));
		guides.add(new ConnectionSite(0, width, bottomInset));
		guides.add(new ConnectionSite(0, width, height));
		return guides;
	}

}
