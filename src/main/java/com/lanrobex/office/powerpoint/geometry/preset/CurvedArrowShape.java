/*
 * Builds an ellipse-based shape from four paths: an unpainted full ellipse, two small arcs drawn
 * with lighter shading, an open curve whose bend follows one adjust value, and a final ellipse
 * with default fill and stroke. computeGeometry clamps the adjust value to plus or minus 4653 and
 * derives every point as a fraction of width and height. The text rectangle, paths and connection
 * sites all read those fields, so it must run after the size is set and before any of them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.GeometryPath.ShadeMode;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurvedArrowShape extends ShapeGeometry {

	public static final String ADJ_KEY = "adj";

	public static final double DEFAULT_ADJ = 4653;

	private double adj = DEFAULT_ADJ;

	private double leftX;

	private double topY;

	private double rightX;

	private double bottomY;

	private double tipX;

	private double tipY;

	private double tailTopY;

	private double wingLeftX;

	private double wingInnerX;

	private double wingY;

	private double capInsetY;

	private double arcEndX;

	private double arcEndY;

	private double capInsetX;

	public CurvedArrowShape() {
	}

	public CurvedArrowShape(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * The map must not be null. A missing "adj" entry keeps the default 4653, which is also the
	 * clamp maximum.
	 */
	public CurvedArrowShape(Map<String, Double> effectLst) {
		this();
		Double tmpAdj = effectLst.get(ADJ_KEY);
		if (tmpAdj != null) {
			adj = tmpAdj;
		}
	}

	@Override
	public void computeGeometry() {
		// Clamp the adjust value to [-4653, 4653]
		double _adj = adj < -4653 ? -4653 : adj > 4653 ? 4653 : adj;

		// Fixed points are fractions of a 21600-unit grid scaled to the real size. For example,
		// wingY on a height of 21600 is exactly 7570.
		tipX = 0 + (width - 0) * 4969 / 21699.0;
		wingLeftX = 0 + (width - 0) * 6215 / 21600.0;
		wingInnerX = 0 + (width - 0) * 13135 / 21600.0;
		arcEndX = 0 + (width - 0) * 16640 / 21600.0;
		wingY = 0 + (height - 0) * 7570 / 21600.0;
		// The adjust value moves points away from the base line at 16515/21600 of the height. With
		// height 21600 and adj 4653 the step is 1005.048, so tipY is 17520.05, tailTopY is
		// 15509.95, and arcEndY (three steps below the base) is 19530.15. A negative adj mirrors
		// these about the base line.
		tipY = 0 + (height - 0) * 16515 / 21600.0 + (height - 0) * _adj / 100000.0;

		tailTopY = 0 + (height - 0) * 16515 / 21600.0 - (height - 0) * _adj / 100000.0;
		arcEndY = tipY + (height - 0) * _adj / 50000.0;

		// Points on the ellipse at 45 degrees
		double dx = width / 2.0 * Math.cos(Math.toRadians(45));
		double dy = height / 2.0 * Math.sin(Math.toRadians(45));
		// For a 200 by 100 shape, dx is 70.71 and dy is 35.36, so this box runs from 29.29 to
		// 170.71 across and from 14.64 to 85.36 down. The box serves as the text rectangle and
		// also supplies the diagonal connection sites.
		leftX = (0 + width / 2.0 - dx);
		rightX = (0 + width / 2.0 + dx);
		topY = (0 + height / 2.0 - dy);
		bottomY = (0 + height / 2.0 + dy);

		capInsetX = (width - 0) * 1125 / 21600.0;
		capInsetY = (height - 0) * 1125 / 21600.0;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) leftX, (int) topY, (int) rightX,
				(int) bottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath segs = new GeometryPath();

		// ArcTo angles are in DrawingML 60000ths of a degree. Starting at 1.08E7 (180 degrees) and
		// sweeping 2.16E7 traces the full ellipse from its left midpoint. This copy is neither
		// filled nor stroked.
		segs.setFill(false);
		segs.setStroke(false);
		segs.addSegment(new MoveTo(0.0, height / 2.0));
		segs.addSegment(new ArcTo(width / 2.0, height / 2.0, 1.08E7, 2.16E7));
		segs.addSegment(new ClosePath());
		paths.add(segs);

		GeometryPath segs1 = new GeometryPath();
		segs1.setFill(false);
		segs1.setShadeMode(ShadeMode.DarkenLess);
		// Each MoveTo starts a separate full-circle arc at wingY, one at wingLeftX and one at
		// wingInnerX, with radii capInsetX by capInsetY.
		segs1.addSegment(new MoveTo(wingLeftX, wingY));
		segs1.addSegment(new ArcTo(capInsetX, capInsetY, 1.08E7, 2.16E7));
		segs1.addSegment(new MoveTo(wingInnerX, wingY));
		segs1.addSegment(new ArcTo(capInsetX, capInsetY, 1.08E7, 2.16E7));
		paths.add(segs1);

		GeometryPath segs2 = new GeometryPath();
		segs2.setFill(false);
		segs2.setShadeMode(ShadeMode.None);
		// A positive adj raises both ends of this curve and lowers arcEndY, which deepens the
		// bend.
		segs2.addSegment(new MoveTo(tipX, tailTopY));
		segs2.addSegment(new CubicTo(width / 2.0, arcEndY, arcEndX,
				tailTopY));
		paths.add(segs2);

		GeometryPath segs3 = new GeometryPath();
		segs3.setShadeMode(ShadeMode.None);
		// Same ellipse as the first path, but with default fill and stroke and no shading.
		segs3.addSegment(new MoveTo(0.0, height / 2.0));
		segs3.addSegment(new ArcTo(width / 2.0, height / 2.0, 1.08E7, 2.16E7));
		segs3.addSegment(new ClosePath());
		paths.add(segs3);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

		XYAdjustHandle adj = new XYAdjustHandle(width / 2.0, width / 2.0);
		// Only the vertical value is set. It uses the unclamped field with the same bounds as the
		// clamp.
		adj.setValueY(this.adj);
		adj.setMinY(-4653.0);
		adj.setMaxY(4653.0);

		adjusts.add(adj);

		return adjusts;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Eight sites: the four midpoints of the bounding box and the four 45-degree points on the
		// ellipse.
		connectionSites.add(new ConnectionSite(16200000.0, width / 2.0, 0.0));
		connectionSites.add(new ConnectionSite(16200000.0, leftX, topY));
		connectionSites.add(new ConnectionSite(10800000.0, 0.0, height / 2.0));
		connectionSites.add(new ConnectionSite(5400000.0, leftX, bottomY));
		connectionSites.add(new ConnectionSite(5400000.0, width / 2.0, height));
		connectionSites.add(new ConnectionSite(5400000.0, rightX, bottomY));
		connectionSites.add(new ConnectionSite(0.0, width, height / 2.0));
		connectionSites.add(new ConnectionSite(16200000.0, rightX, topY));
		return connectionSites;
	}

}
