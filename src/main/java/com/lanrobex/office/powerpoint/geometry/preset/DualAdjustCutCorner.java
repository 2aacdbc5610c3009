/*
 * Builds a rectangle whose top two corners are rounded with a radius from adj1 and whose bottom
 * two corners use a radius from adj2. Both values are clamped to 0..50000 and scaled as per-100000
 * fractions of the shorter side. computeGeometry stores the radii and text insets in fields that
 * the path, text rectangle and adjust handles read, so it has to run first.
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

public class DualAdjustCutCorner extends ShapeGeometry {

	public static final String ADJ1_KEY = "adj1";

	public static final String ADJ2_KEY = "adj2";

	public static final double DEFAULT_ADJ1 = 16667;

	public static final double DEFAULT_ADJ2 = 0;

	private double adj1 = DEFAULT_ADJ1;

	private double adj2 = DEFAULT_ADJ2;

	private double radius;

	private double innerLeftX;

	private double topOffset;

	private double bottomY;

	private double insetDiagX;

	private double textInsetX;

	private double textRight;

	private double textBottom;

	public DualAdjustCutCorner() {
	}

	public DualAdjustCutCorner(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * The map must not be null. Each key is read on its own, and a missing key keeps its default;
	 * adj2 defaults to 0, which leaves the bottom corners square.
	 */
	public DualAdjustCutCorner(Map<String, Double> effectLst) {
		this();
		Double tmpAdj1 = effectLst.get(ADJ1_KEY);
		if (tmpAdj1 != null) {
			adj1 = tmpAdj1;
		}
		Double tmpAdj2 = effectLst.get(ADJ2_KEY);
		if (tmpAdj2 != null) {
			adj2 = tmpAdj2;
		}
	}

	@Override
	public void computeGeometry() {
		// Clamp both adjust values to [0, 50000]
		double _adj1 = adj1 < 0 ? 0 : adj1 > 50000 ? 50000 : adj1;
		double _adj2 = adj2 < 0 ? 0 : adj2 > 50000 ? 50000 : adj2;

		// Example: width 200, height 100, adj1 16667 and adj2 0 give radius 16.667, innerLeftX
		// 183.333, topOffset 0 and bottomY 100.
		radius = _adj1 * (Math.min(width, height) - 0) / 100000.0;
		innerLeftX = width - radius + 0;
		topOffset = _adj2 * (Math.min(width, height) -0) / 100000.0;
		bottomY = height - topOffset + 0;
		// 29289/100000 is 1 minus cos 45 degrees, the inset from a corner to the middle of its
		// arc. For radius 16.667 this gives 4.88.
		insetDiagX = (radius + 0) * 29289 / 100000.0;
		double insetDiagY = (topOffset + 0) * 29289 / 100000.0;
		// The larger of the two radii decides the side inset. With equal radii the test is false,
		// but both insets are then the same.
		textInsetX = ((radius - topOffset + 0) > 0) ? insetDiagX : insetDiagY;
		textRight = width - textInsetX + 0;
		textBottom = height - insetDiagY + 0;
	}

	@Override
	public Rect2 getTextRect() {
		// The left edge comes from the larger inset and the top edge from the top radius. For the
		// example above the rectangle truncates to (4, 4, 195, 100).
		return new Rect2((int) textInsetX, (int) insetDiagX, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<GeometryPath> getPaths() {
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath segs = new GeometryPath();

		// The path runs clockwise from the top edge. Each ArcTo sweeps a quarter turn (5.4E6) from
		// the given start angle: it rounds top-right and top-left with radius, and bottom-right
		// and bottom-left with topOffset.
		segs.addSegment(new MoveTo(radius, 0));
		segs.addSegment(new LineTo(innerLeftX, 0));
		segs.addSegment(new ArcTo(radius, radius, 1.62E7, 5.4E6));
		segs.addSegment(new LineTo(width, bottomY));
		segs.addSegment(new ArcTo(topOffset, topOffset, 0, 5.4E6));
		segs.addSegment(new LineTo(topOffset, height));
		segs.addSegment(new ArcTo(topOffset, topOffset, 5.4E6, 5.4E6));
		segs.addSegment(new LineTo(0, radius));
		segs.addSegment(new ArcTo(radius, radius, 1.08E7, 5.4E6));
		segs.addSegment(new ClosePath());

		paths.add(segs);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

		// Both handles report the unclamped values with the 0 to 50000 bounds used by the clamp.
		XYAdjustHandle adj = new XYAdjustHandle(innerLeftX, innerLeftX);
		adj.setValue(adj1);
		adj.setMin(0.0);
		adj.setMax(50000.0);

		adjusts.add(adj);

		XYAdjustHandle adj2 = new XYAdjustHandle(topOffset, topOffset);
		adj2.setValue(this.adj2);
		adj2.setMin(0.0);
		adj2.setMax(50000.0);
		adjusts.add(adj2);

		return adjusts;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(0.0, width, height / 2.0));
		connectionSites.add(new ConnectionSite(5400000.0, width / 2.0, height));
		connectionSites.add(new ConnectionSite(10800000.0, 0, height / 2.0));
		connectionSites.add(new ConnectionSite(16200000.0, width / 2.0, 0));
		return connectionSites;
	}

}
