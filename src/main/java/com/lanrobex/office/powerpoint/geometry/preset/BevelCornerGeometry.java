/*
 * Draws a rectangle whose four corners are cut by quarter arcs, all with one radius taken from a
 * single adjust value. The adjust is in 100000ths of the shorter side and is clamped to half of it
 * in layout(). That method caches the corner size, its diagonal inset and the far edges.
 * getPaths(), getTextRect() and getHandles() read those cached fields afterwards, so layout() has
 * to run first after any resize.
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

public class BevelCornerGeometry extends ShapeGeometry {

	/**
	 * 16667 gives a corner size of about one sixth of the shorter side.
	 */
	public static final double defaultAdj = 16667.0;
	private double adj = defaultAdj;
	private double cornerSize, diagonal, insetX, insetY, rightEdge,
			bottomEdge;

	public static final String adjKey = "adj";

	public BevelCornerGeometry() {
	}

	public BevelCornerGeometry(double adj) {
		this();
		this.adj = adj;
	}

	public BevelCornerGeometry(Map<String, Double> adjustValues) {
		this();
		Double adj = adjustValues.get(adjKey);
		if (adj != null) {
			this.adj = adj;
		}
	}

	@Override
	public void layout() {
		// clamp the adjust value to [0, 50000]
		double val = this.adj;
		if (val < 0)
			val = 0;
		else if (val > 50000)
			val = 50000;
		// With a width of 300 and a height of 200 at the default, crnr = 200 * 16667 / 100000 =
		// 33.334, so rightEdge = 266.666 and bottomEdge = 166.666.
		double crnr = Math.min(width, height) * val / 100000.0;
		rightEdge = 0 * width + 0 * height + width - crnr;
		bottomEdge = 0 * width + 0 * height + height - crnr;

		// corner size scaled by about 1/sqrt(2)
		double crnrSw = crnr * 70711.0 / 100000.0;
		insetX = 0 * width + 0 * height + width - crnrSw;
		insetY = 0 * width + 0 * height + height - crnrSw;

		// The corner size is stored last; getPaths() uses it both for the arc radii and for the
		// start and end points of the straight edges.
		this.cornerSize = crnr;
		diagonal = crnrSw;
	}

	@Override
	public Rect2 getTextRect() {
		// The text box is inset by the diagonal amount on the near sides and ends at insetX and
		// insetY on the far sides.
		return new Rect2((int) diagonal, (int) diagonal, (int) insetX,
				(int) insetY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		p.add(new MoveTo(0, cornerSize));
		// Each arc sweeps a negative quarter turn, and the starting angle steps by 90 degrees from
		// corner to corner so the outline runs clockwise around the box.
		p.add(new ArcTo(cornerSize, cornerSize, 5400000, -5400000));
		p.add(new LineTo(rightEdge, 0));
		p.add(new ArcTo(cornerSize, cornerSize, 10800000, -5400000));
		p.add(new LineTo(width, bottomEdge));
		p.add(new ArcTo(cornerSize, cornerSize, 16200000, -5400000));
		p.add(new LineTo(cornerSize, height));
		p.add(new ArcTo(cornerSize, cornerSize, 0, -5400000));
		p.add(new ClosePath());
		paths.add(p);
		return paths;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(cornerSize, cornerSize);
		// The handle shows the raw, unclamped adjust value at the cached corner point.
		handle.setValue(adj);
		handle.setMinimum(0.0);
		handle.setMaximum(50000.0);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		ret.add(new ConnectionSite(16200000, width / 2, 0));
		ret.add(new ConnectionSite(10800000, 0, height / 2));
		ret.add(new ConnectionSite(5400000, width / 2, height));
		ret.add(new ConnectionSite(0, width, height / 2));
		return ret;
	}

}
