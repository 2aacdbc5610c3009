/*
 * Builds a pie-wedge shape from two angle adjustments, both in 60000ths of a degree, that mark
 * where an elliptical arc starts and ends. The constructors only store the raw values; layout()
 * must run after width and height are set, because it clamps the angles and caches the start and
 * end points, the sweep and the inset text box. getPaths(), getHandles() and getTextRect() then
 * read those cached fields, so calling them before layout() yields zeros. The wedge is drawn from
 * the start point along the arc and back through the centre.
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
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArcAdjustGeometry extends ShapeGeometry {


	/**
	 * Start angle of the arc; zero is the direction of the positive x axis.
	 */
	public static final double defaultAdj1 = 0.0;
	/**
	 * End angle; 16200000 is 270 degrees, so the default wedge sweeps three quarters of the
	 * ellipse.
	 */
	public static final double defaultAdj2 = 16200000.0;

	private double adj1Value = defaultAdj1;
	private double adj2Value = defaultAdj2;
	private double startX, startY, endX, endY;
	private double leftX, rightX, topY, bottomY;
	/**
	 * Both values are in 60000ths of a degree; swingAngle is always positive after layout().
	 */
	private double startAngle, swingAngle;

	public static final String adj1Key = "adj1";
	public static final String adj2Key = "adj2";

	public ArcAdjustGeometry() {
	}

	public ArcAdjustGeometry(double adj1, double adj2) {
		this();
		this.adj1Value = adj1;
		this.adj2Value = adj2;
	}

	/**
	 * Keys that are missing from the map keep their defaults; other keys are ignored.
	 */
	public ArcAdjustGeometry(Map<String, Double> adjustValues) {
		this();
		Double adj1 = adjustValues.get(adj1Key);
		if (adj1 != null) {
			this.adj1Value = adj1;
		}

		Double adj2 = adjustValues.get(adj2Key);
		if (adj2 != null) {
			this.adj2Value = adj2;
		}
	}

	@Override
	public void layout() {
		// angles are in 60000ths of a degree
		double val = adj1Value;
		// The upper bound 21599999 is one unit short of 360 degrees, so a full turn is never
		// stored as an angle.
		if (val < 0)
			val = 0;
		else if (val > 21599999)
			val = 21599999;

		startAngle = val;

		val = adj2Value;
		if (val < 0)
			val = 0;
		else if (val > 21599999)
			val = 21599999;
		double endAngle = val;
		// The sweep is end minus start. For example, adj1 16200000 and adj2 0 give -16200000,
		// which the wrap below turns into 5400000, a 90 degree sweep.
		val += 0 - startAngle;
		swingAngle = val;
		// a non-positive sweep wraps around the full circle
		if (!(val > 0))
			swingAngle = 21600000 + val - 0;

		// point on the ellipse at the start angle
		double x1 = (width / 2) * Math.cos(Math.atan2(
				(width / 2) * Math.sin(Math.toRadians(startAngle / 60000)),
				(height / 2) * Math.cos(Math.toRadians(startAngle / 60000))));
		// atan2 turns the visual angle into the ellipse's parametric angle, so the point lies on
		// the ray at that angle. With width 200 and height 100, an angle of 5400000 gives
		// atan2(100, 0) = 90 degrees, so x1 = 0 and y1 = 50.
		double y1 = (height / 2) * Math.sin(Math.atan2(
				(width / 2) * Math.sin(Math.toRadians(startAngle / 60000)),
				(height / 2) * Math.cos(Math.toRadians(startAngle / 60000))));

		startX = (width / 2) + x1 - 0;
		// Shifting by the half sizes moves the point from centre-relative to box coordinates; the
		// example gives (100, 100), the bottom midpoint.
		startY = (height / 2) + y1 - 0;

		// point on the ellipse at the end angle
		double x2 = (width / 2) * Math.cos(Math.atan2(
				(width / 2) * Math.sin(Math.toRadians(endAngle / 60000)),
				(height / 2) * Math.cos(Math.toRadians(endAngle / 60000))));
		double y2 = (height / 2) * Math.sin(Math.atan2(
				(width / 2) * Math.sin(Math.toRadians(endAngle / 60000)),
				(height / 2) * Math.cos(Math.toRadians(endAngle / 60000))));

		endX = (width / 2) + x2 - 0;
		endY = (height / 2) + y2 - 0;

		// Corners of the rectangle inscribed at 45 degrees in the ellipse bound the text area.
		double dx = (width / 2) * Math.cos(Math.toRadians(45));
		double dy = (height / 2) * Math.sin(Math.toRadians(45));
		leftX = (width / 2) + 0 - dx;
		rightX = (width / 2) + dx - 0;
		topY = (height / 2) + 0 - dy;
		bottomY = (height / 2) + dy - 0;

	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) leftX, (int) rightX, (int) topY, (int) bottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		p.add(new MoveTo(startX, startY));
		// ArcTo receives the clamped start angle and the wrapped sweep, not the raw end angle.
		p.add(new ArcTo(width / 2, height / 2, startAngle, swingAngle));
		p.add(new LineTo(width / 2, height / 2));
		p.add(new ClosePath());
		paths.add(p);
		return paths;
	}

	public List<AdjustHandle> getHandles() {
		ArrayList<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handles sit at the cached points but report the unclamped adjust values.
		PolarAdjustHandle handle = new PolarAdjustHandle(startX, startY);
		handle.setAngle(adj1Value);
		handle.setMinAngle(0.0);
		handle.setMaxAngle(21599999.0);
		PolarAdjustHandle handle2 = new PolarAdjustHandle(endX, endY);
		handle2.setAngle(adj2Value);
		handle2.setMinAngle(0.0);
		handle2.setMaxAngle(21599999.0);
		handles.add(handle);
		handles.add(handle2);
		return handles;
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> guides = new ArrayList<ConnectionSite>();
		// The four connection sites are the edge midpoints, paired with the directions 0, 90, 180
		// and 270 degrees.
		guides.add(new ConnectionSite(0, width, height / 2));
		guides.add(new ConnectionSite(5400000, width / 2, height));
		guides.add(new ConnectionSite(10800000, 0, height / 2));
		guides.add(new ConnectionSite(16200000, width / 2, 0));
		return guides;
	}

}
