/*
 * Draws a rectangle with a left-pointing triangle centred inside it, layered as four paths. The
 * first is the rectangle and triangle as one unstroked fill, then a darkened unstroked copy of the
 * triangle, then the triangle and rectangle outlines with no shading. layout() fixes the triangle
 * from the shorter side and must run first; the shape has no adjust values.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.GeometryPath.ShadeMode;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.common.Rect2;

public class NotchedRectShape extends ShapeGeometry {

	private double notchTopY;
	private double notchRightX;
	private double notchBottomY;
	private double notchLeftX;
	
	@Override
	public void layout() {
		// The triangle is 2 * length wide and tall and centred on the shape. For width 200 and
		// height 100: length = 37.5, with corners (62.5, 50), (137.5, 12.5) and (137.5, 87.5).
		double length = Math.min(width, height) * 3.0 / 8.0;//0.375
		notchTopY = 0 + height / 2.0 - length;
		notchBottomY = 0 + height / 2.0 + length;
		notchLeftX = 0 + width / 2.0 - length;
		notchRightX = 0 + width / 2.0 + length;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {

		List<GeometryPath> paths = new ArrayList<>();

		GeometryPath path = new GeometryPath();

		// The two fill layers switch off extrusion and stroke.
		path.setExtrusionOk(false);
		path.setStroke(false);

		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());

		path.add(new MoveTo(notchLeftX, height / 2.0));
		path.add(new LineTo(notchRightX, notchTopY));
		path.add(new LineTo(notchRightX, notchBottomY));
		path.add(new ClosePath());

		paths.add(path);

		// The same triangle again, filled with ShadeMode.Darken over the first layer.
		path = new GeometryPath();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.Darken);
		path.setStroke(false);

		path.add(new MoveTo(notchLeftX, height / 2.0));
		path.add(new LineTo(notchRightX, notchTopY));
		path.add(new LineTo(notchRightX, notchBottomY));
		path.add(new ClosePath());

		paths.add(path);

		// Unlike the first two layers, the outline layers never call setStroke(false).
		path = new GeometryPath();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.None);

		path.add(new MoveTo(notchLeftX, height / 2.0));
		path.add(new LineTo(notchRightX, notchTopY));
		path.add(new LineTo(notchRightX, notchBottomY));
		path.add(new ClosePath());

		paths.add(path);

		// The only layer that leaves extrusion unchanged.
		path = new GeometryPath();
		path.setShadeMode(ShadeMode.None);

		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());

		paths.add(path);
		return paths;
	}

	public  List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<>();
	}

	public List<ConnectionSite> getConnectionSites() {
		// One site at the middle of each edge: right, bottom, left, top.
		List<ConnectionSite> list = new ArrayList<>();
		ConnectionSite cs;
		cs = new ConnectionSite(0.0, width, height / 2.0);
		list.add(cs);
		cs = new ConnectionSite(54000 * 100.0, width / 2.0, height);
		list.add(cs);
		cs = new ConnectionSite(108000 * 100.0, 0.0, height / 2.0);
		list.add(cs);
		cs = new ConnectionSite(162000 * 100.0, width / 2.0, 0.0);
		list.add(cs);
		return list;
	}
}
