/*
 * Builds an outline whose inward middle point sits at a height set by adj2 and whose curl arcs
 * have a height set by adj1. The outline is emitted as a closed unstroked path plus a matching
 * open path. calculate clamps adj2 to [0, 100000] first, because the limit for adj1 depends on it,
 * and then fills the coordinate fields the getters read. A getter called before calculate sees
 * zeros.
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

public class RightBraceGeometry extends ShapeGeometry {

	public static final double DEFAULT_ADJ1 = 8333;
	public static final double DEFAULT_ADJ2 = 50000;

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";

	private double adjust1;
	private double adjust2;

	private double limit1;

	private double offset;
	private double splitY;
	private double upperEdgeY;
	private double lowerEdgeY;

	private double arcBottomY;
	private double arcTopY;
	private double arcX;

	public RightBraceGeometry() {
		adjust1 = DEFAULT_ADJ1;
		adjust2 = DEFAULT_ADJ2;
	}

	public RightBraceGeometry(double adj1, double adj2) {
		this();
		adjust1 = adj1;
		adjust2 = adj2;
	}

	public RightBraceGeometry(Map<String, Double> params) {
		this();
		Double tmpD = params.get(ADJ1_KEY);
		if (null != tmpD)
			adjust1 = tmpD;
		tmpD = params.get(ADJ2_KEY);
		if (null != tmpD)
			adjust2 = tmpD;
	}

	@Override
	public void calculate() {
		// clamp adj2 to [0, 100000]
		double adj2 = adjust2;
		if (adj2 < 0)
			adj2 = 0;
		else if (adj2 > 100000)
			adj2 = 100000;
		// limit1 is chosen so that offset never exceeds half the shorter of splitY and pages -
		// splitY, which leaves room for the arcs on each side of the split. An adj2 of 0 or 100000
		// makes limit1 0, so adj1 clamps to 0 and the arcs flatten.
		double halfRange = Math.min(100000 - adj2, adj2) * 1 / 2;
		limit1 = halfRange * pages / Math.min(elements, pages);
		// clamp adj1 to [0, limit1]
		double adj1 = adjust1;
		if (adj1 < 0)
			adj1 = 0;
		else if (adj1 > limit1)
			adj1 = limit1;
		// With elements 100, pages 400 and the defaults: limit1 is 100000, offset 8.333, splitY
		// 200, upperEdgeY 191.667 and lowerEdgeY 391.667.
		offset = Math.min(elements, pages) * adj1 / 100000;
		splitY = adj2 * pages / 100000;
		upperEdgeY = splitY + 0 - offset;
		lowerEdgeY = pages + 0 - offset;

		// The text bounds come from 45-degree points scaled by elements / 2 and offset. In that
		// example arcX is about 35.355, arcTopY about 2.441 and arcBottomY about 397.559.
		double x1 = elements / 2.0 * Math.cos(Math.toRadians(45));
		double a1 = offset * Math.sin(Math.toRadians(45));
		double y1 = 0 + offset - a1;
		double y2 = pages + a1 - offset;

		arcX = x1 + 0 - 0;
		arcTopY = y1;
		arcBottomY = y2;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, (int) arcTopY, (int) arcX, (int) arcBottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();

		GeometryPath p = new GeometryPath();
		p.setStroke(false);
		p.setExtrusionOk(false);
		// moveTo
		p.add(new MoveTo(0, 0));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 3, 5400000));
		p.add(new LineTo(elements / 2.0, upperEdgeY));
		// The two negative-sweep arcs reverse the curve at splitY, forming the middle point
		// between the upper and lower vertical runs.
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 2, -5400000));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 3, -5400000));
		p.add(new LineTo(elements / 2.0, lowerEdgeY));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 0, 5400000));

		// close
		p.add(new ClosePath());
		pathList.add(p);

		// The second path uses the same steps as the first, minus ClosePath and with shade mode
		// None; both step lists must change together.
		p = new GeometryPath();
		p.setShadeMode(GeometryPath.ShadeMode.None);
		// moveTo
		p.add(new MoveTo(0, 0));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 3, 5400000));
		p.add(new LineTo(elements / 2.0, upperEdgeY));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 2, -5400000));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 3, -5400000));
		p.add(new LineTo(elements / 2.0, lowerEdgeY));
		p.add(new ArcTo(elements / 2.0, offset, 5400000 * 0, 5400000));
		pathList.add(p);

		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = null;
		handle = new XYAdjustHandle(elements / 2.0, elements / 2.0);
		handle.setAdjustY(adjust1);
		handle.setMinY(0.0);
		handle.setMaxY(limit1);
		handles.add(handle);
		// The second handle's maximum is fixed at 100000, matching the adj2 clamp in calculate.
		handle = new XYAdjustHandle(elements, elements);
		handle.setAdjustY(adjust2);
		handle.setMinY(0.0);
		handle.setMaxY(100000.0);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnections() {
		List<ConnectionSite> connections = new ArrayList<ConnectionSite>();
		connections.add(new ConnectionSite(90 * 60000, 0, 0));
		// The right-side site follows splitY, so it moves with adj2.
		connections.add(new ConnectionSite(180 * 60000, elements, splitY));
		connections.add(new ConnectionSite(270 * 60000, 0, pages));
		return connections;
	}

}
