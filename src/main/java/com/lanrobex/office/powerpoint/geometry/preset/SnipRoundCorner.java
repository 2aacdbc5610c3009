/*
 * Builds a rectangle whose four corners are replaced by arc steps. adj1 sizes the top-left and
 * bottom-right corners and adj2 sizes the top-right and bottom-left ones, each clamped to [0,
 * 50000]. calculate turns the adjustments into offsetX and offsetY, the corner edge positions and
 * a text inset that is the same on all four sides. The path, handle and text-rect getters only
 * read those fields, so calculate must run before them.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class SnipRoundCorner extends ShapeGeometry {

	public static final double DEFAULT_ADJ1 = 16667;
	/**
	 * The default of 0 makes offsetY 0, so insetX equals elements and the adj2 corners get
	 * zero-size arcs.
	 */
	public static final double DEFAULT_ADJ2 = 0;

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";

	private double adjust1;
	private double adjust2;

	private double insetX;
	private double lowerY;

	private double offsetX;
	private double offsetY;

	private double arcX;
	private double arcY;
	private double diagOffset;

	public SnipRoundCorner() {
		adjust1 = DEFAULT_ADJ1;
		adjust2 = DEFAULT_ADJ2;
	}

	public SnipRoundCorner(double adj1, double adj2) {
		this();
		adjust1 = adj1;
		adjust2 = adj2;
	}

	public SnipRoundCorner(Map<String, Double> params) {
		this();
		Double tmpD = params.get(ADJ1_KEY);
		if (tmpD != null)
			adjust1 = tmpD;
		tmpD = params.get(ADJ2_KEY);
		if (tmpD != null)
			adjust2 = tmpD;
	}

	@Override
	public void calculate() {
		// clamp both adjustments to [0, 50000]
		double adj1 = adjust1;
		if (adj1 < 0)
			adj1 = 0;
		else if (adj1 > 50000)
			adj1 = 50000;
		double adj2 = adjust2;
		if (adj2 < 0)
			adj2 = 0;
		else if (adj2 > 50000)
			adj2 = 50000;
		// Despite the names, offsetX and offsetY are each used on both axes: offsetX sizes the
		// adj1 corners and offsetY the adj2 corners. With elements 200, pages 100 and the
		// defaults, offsetX is 16.667, lowerY 83.333, offsetY 0 and insetX 200.
		offsetX = Math.min(elements, pages) * adj1 / 100000;
		lowerY = pages + 0 - offsetX;
		offsetY = Math.min(elements, pages) * adj2 / 100000;
		insetX = elements + 0 - offsetY;
		double diag1 = offsetX * 29289 / 100000;
		double diag2 = offsetY * 29289 / 100000;
		// The text inset uses the larger of the two scaled offsets. When diag1 does not exceed
		// diag2, diag2 is taken, which gives the same value on a tie. Here diagOffset is about
		// 4.882, so arcX is about 195.118 and arcY about 95.118.
		diagOffset = (diag1 + 0 - diag2 > 0) ? diag1 : diag2;
		arcX = elements + 0 - diagOffset;
		arcY = pages + 0 - diagOffset;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) diagOffset, (int) diagOffset, (int) arcX, (int) arcY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();

		GeometryPath p = new GeometryPath();

		// moveTo
		p.add(new MoveTo(offsetX, 0));
		p.add(new LineTo(insetX, 0));
		p.add(new ArcTo(offsetY, offsetY, 5400000 * 3, 5400000));
		p.add(new LineTo(elements, lowerY));
		p.add(new ArcTo(offsetX, offsetX, 5400000 * 0, 5400000));
		p.add(new LineTo(offsetY, pages));
		p.add(new ArcTo(offsetY, offsetY, 5400000 * 1, 5400000));
		p.add(new LineTo(0, offsetX));
		p.add(new ArcTo(offsetX, offsetX, 5400000 * 2, 5400000));

		// close
		p.add(new ClosePath());
		pathList.add(p);
		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = null;
		// Both handles report the raw adjust values against the same fixed 50000 cap used in
		// calculate.
		handle = new XYAdjustHandle(offsetX, offsetX);
		handle.setAdjustX(adjust1);
		handle.setMinX(0.0);
		handle.setMaxX(50000.0);
		handles.add(handle);

		handle = new XYAdjustHandle(insetX, insetX);
		handle.setAdjustX(adjust2);
		handle.setMinX(0.0);
		handle.setMaxX(50000.0);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnections() {
		List<ConnectionSite> connections = new ArrayList<ConnectionSite>();
		// Sites sit at the side midpoints, starting at the right edge, with angles in degrees
		// times 60000.
		connections.add(new ConnectionSite(0 * 60000, elements, pages / 2.0));
		connections.add(new ConnectionSite(90 * 60000, elements / 2.0, pages));
		connections.add(new ConnectionSite(180 * 60000, 0, pages / 2.0));
		connections.add(new ConnectionSite(270 * 60000, elements / 2.0, 0));
		return connections;
	}

}
