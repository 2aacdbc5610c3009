/*
 * Builds the outline of a one-guide preset shape inside the width and height inherited from
 * ShapeGeometry. layout clamps the guide and stores derived points in fields, and getPaths,
 * getTextRect, getAdjustHandles and getConnectionSites then read those fields. So layout must run
 * after any size or guide change and before those getters; until it runs, the fields stay zero.
 * Angles passed to ArcTo and ConnectionSite are in 60000ths of a degree, so 90 * 60000 is a
 * quarter turn.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChordShape extends ShapeGeometry {
	public static final String adjKey = "adj";
	/**
	 * Default guide value for the shape.
	 */
	public static final double defaultAdj = 100000;
	/**
	 * Raw guide value as given; layout clamps only a local copy, so the handle reports this
	 * unclamped value.
	 */
	private double adjust = defaultAdj;
	private double midX, midY;
	private double leftX, rightX, topY, bottomY;
	private double pointX, pointY;

	public ChordShape() {
	}

	public ChordShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	/**
	 * Instantiates a new shape.
	 * 
	 * @param parameters
	 *            A map containing the shape-specific parameters.
	 */
	public ChordShape(Map<String, Double> parameters) {
		this();
		// A key missing from the map leaves the default in place.
		Double adjParameter = parameters.get(adjKey);
		if (adjParameter != null) {
			this.adjust = adjParameter;
		}
	}

	@Override
	public void layout() {
		// Clamps the guide to 0..200000. Because sqrt(2)·cos 45° is 1, cd4 reduces to
		// width/2·adj/100000 and sd4 to height/2·adj/100000, so adj 100000 puts x1 on the right
		// edge and y1 on the top edge.
		double adj = adjust < 0 ? 0 : (adjust > 200000 ? 200000 : adjust);
		final double l = 0;
		final double t = 0;
		final double r = width;
		final double b = height;
		final double hd4 = (r - l) / 2 * Math.sqrt(2) / 1;
		final double vd4 = (b - t) / 2 * Math.sqrt(2) / 1;
		final double cd4 = hd4 * adj / 100000 * Math.cos(Math.toRadians(45));
		final double sd4 = vd4 * adj / 100000 * Math.sin(Math.toRadians(45));

		double x1 = (r - l) / 2 + l + cd4;
		double y1 = (b - t) / 2 + t - sd4;
		double mx = (r + l) / 2;
		double my = (b + t) / 2;

		// These are the midpoints between the centre and (x1, y1), used as cubic control
		// coordinates. For width 200, height 100 and adj 100000, x1=200, y1=0, midX=150 and
		// midY=25.
		midX = (mx + x1) / 2;
		midY = (my + y1) / 2;
		pointX = x1;
		pointY = y1;

		// The points at 45° on the inscribed ellipse bound the text box. For width 200 and height
		// 100 this gives left 29.29, right 170.71, top 14.64 and bottom 85.36.
		double cd2 = Math.cos(Math.toRadians(45));
		double sd2 = Math.sin(Math.toRadians(45));
		double x2 = (r - l) / 2 * cd2;
		double y2 = (b - t) / 2 * sd2;
		leftX = (r - l) / 2 + l - x2;
		rightX = (r - l) / 2 + x2 + l;
		topY = (b - t) / 2 + t - y2;
		bottomY = (b - t) / 2 + y2 + t;
	}

	@Override
	public Rect2 getTextRect() {
		// Casting to int truncates, so 29.29 becomes 29 and 170.71 becomes 170.
		return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> result = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();

		// Starts at the left middle and arcs a quarter turn from 180°. Two cubics then pass
		// through (pointX, pointY) to the right middle, and two quarter arcs starting at 0° and
		// 90° return toward the left before the path closes.
		path.add(new MoveTo(0, height / 2));
		path.add(new ArcTo(width / 2, height / 2, 180 * 60000, 90 * 60000));
		path.add(new CubicTo(midX, 0, pointX, pointY));
		path.add(new CubicTo(width, midY, width, height / 2));
		path.add(new ArcTo(width / 2, height / 2, 0, 90 * 60000));
		path.add(new ArcTo(width / 2, height / 2, 90 * 60000, 90 * 60000));
		path.add(new ClosePath());
		result.add(path);

		return result;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		double handleX = pointX;

		// The handle carries the raw guide with range 0..200000, the same range layout clamps to.
		XYAdjustHandle a = new XYAdjustHandle(handleX, handleX);
		a.setAdjX(adjust);
		a.setMinX(0D);
		a.setMaxX(200000D);
		handles.add(a);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// There are eight sites: the right, bottom, left and top middles, the three 45° points and
		// (pointX, pointY). Sites facing the same side share one angle.
		result.add(new ConnectionSite(0, width, height / 2));
		result.add(new ConnectionSite(90 * 60000, rightX, bottomY));
		result.add(new ConnectionSite(90 * 60000, width / 2, height / 1));
		result.add(new ConnectionSite(90 * 60000, leftX, bottomY));
		result.add(new ConnectionSite(180 * 60000, 0, height / 2));
		result.add(new ConnectionSite(270 * 60000, leftX, topY));
		result.add(new ConnectionSite(270 * 60000, width / 2, 0));
		result.add(new ConnectionSite(270 * 60000, pointX, pointY));
		return result;
	}

}
