/*
 * Builds a rectangle with all four corners rounded by the same radius. The radius comes from one
 * adjust value, clamped to 0..50000 and taken as a per-100000 fraction of the shorter side.
 * computeGeometry fills the radius and inset fields used by the path, text rectangle and adjust
 * handle, so it must be called before them.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SingleAdjustCutCorner extends ShapeGeometry {

	public static final String ADJ_KEY = "adj";

	public static final double DEFAULT_ADJ = 16667;

	private double adj = DEFAULT_ADJ;

	private double radius;

	private double bottomY;

	private double rightX;

	private double textLeft;

	private double textTop;

	private double insetDiag;

	public SingleAdjustCutCorner() {
	}

	public SingleAdjustCutCorner(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * The map must not be null. A missing "adj" entry keeps the default 16667.
	 */
	public SingleAdjustCutCorner(Map<String, Double> effectLst) {
		this();
		Double tmpAdj = effectLst.get(ADJ_KEY);
		if (tmpAdj != null) {
			adj = tmpAdj;
		}
	}

	@Override
	public void computeGeometry() {
		// Clamp the adjust value to [0, 50000]
		double _adj = adj < 0 ? 0 : adj > 50000 ? 50000 : adj;

		// Example: width 200, height 100 and adj 16667 give radius 16.667, rightX 183.333 and
		// bottomY 83.333. At the 50000 limit the radius is half the shorter side, and the straight
		// edges along that side shrink to nothing.
		radius = _adj * (Math.min(width, height) - 0) / 100000.0;
		rightX = width - radius + 0;
		bottomY = height - radius + 0;
		// The inset is 1 minus cos 45 degrees of the radius, which reaches the middle of each
		// corner arc. textLeft ends up holding the text area's right edge and textTop its bottom
		// edge.
		insetDiag = radius * 29289 / 100000.0;
		textLeft = width - insetDiag + 0;
		textTop = height - insetDiag + 0;
	}

	@Override
	public Rect2 getTextRect() {
		// For the example above the text area truncates to (4, 4, 195, 95).
		return new Rect2((int) insetDiag, (int) insetDiag, (int) textLeft,
				(int) textTop);
	}

	@Override
	public List<GeometryPath> getPaths() {
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath segs = new GeometryPath();

		// The path starts below the top-left corner and runs clockwise. Each corner is a quarter
		// arc sweeping 5.4E6 from the start angle given.
		segs.addSegment(new MoveTo(0, radius));
		segs.addSegment(new ArcTo(radius, radius, 1.08E7, 5.4E6));
		segs.addSegment(new LineTo(rightX, 0));
		segs.addSegment(new ArcTo(radius, radius, 1.62E7, 5.4E6));
		segs.addSegment(new LineTo(width, bottomY));
		segs.addSegment(new ArcTo(radius, radius, 0, 5.4E6));
		segs.addSegment(new LineTo(radius, height));
		segs.addSegment(new ArcTo(radius, radius, 5.4E6, 5.4E6));
		segs.addSegment(new ClosePath());

		paths.add(segs);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

		// Reports the unclamped field with the 0 to 50000 bounds of the clamp.
		XYAdjustHandle adj = new XYAdjustHandle(radius, radius);

		adj.setValue(this.adj);
		adj.setMin(0.0);
		adj.setMax(50000.0);

		adjusts.add(adj);

		return adjusts;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000.0, width / 2.0, 0));
		connectionSites.add(new ConnectionSite(10800000.0, 0, height / 2.0));
		connectionSites.add(new ConnectionSite(5400000.0, width / 2.0, height));
		connectionSites.add(new ConnectionSite(0.0, width, height / 2.0));
		return connectionSites;
	}

}
