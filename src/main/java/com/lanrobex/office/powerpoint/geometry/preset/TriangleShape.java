/*
 * Builds a triangle with a full-width base and an apex whose horizontal position is set by one
 * guide. layout clamps the guide and stores the apex, side-midpoint and text coordinates in
 * fields. getPaths, getTextRect, getAdjustHandles and getConnectionSites read those fields, so
 * layout must run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class TriangleShape extends ShapeGeometry {
	public static final String adjKey = "adj";
	/**
	 * Default guide value for the shape.
	 */
	public static final double defaultAdj = 50000;
	/**
	 * Raw guide; only a local copy is clamped in layout, so the handle reports this value.
	 */
	private double adjust = defaultAdj;
	private double peakX;
	private double centerX;
	private double leftX;

	public TriangleShape() {
	}

	public TriangleShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	/**
	 * Instantiates a new shape.
	 * 
	 * @param parameters
	 *            A map containing the shape-specific parameters.
	 */
	public TriangleShape(Map<String, Double> parameters) {
		this();
		Double adjParameter = parameters.get(adjKey);
		if (adjParameter != null) {
			this.adjust = adjParameter;
		}
	}

	@Override
	public void layout() {
		// The guide runs from 0 to 100000, moving the apex from the left base corner to the right
		// one.
		double adj = adjust < 0 ? 0 : (adjust > 100000 ? 100000 : adjust);
		// leftX and centerX are the midpoints of the left and right sides: leftX is half of peakX,
		// and centerX lies halfway between peakX and width. With width 200 and adj 50000,
		// peakX=100, leftX=50 and centerX=150.
		leftX = (width + 0) * adj / 200000;
		peakX = adj * (width + 0) / 100000;
		centerX = leftX + (width + 0) / 2 - 0;
	}

	@Override
	public Rect2 getTextRect() {
		// Text fills the lower half of the shape, between the two side midpoints.
		return new Rect2((int) leftX, (int) (height / 2), (int) centerX, (int) (height + 0));
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> result = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();

		path.add(new MoveTo(0, height));
		path.add(new LineTo(peakX, 0));
		path.add(new LineTo(width, height));
		path.add(new ClosePath());

		result.add(path);
		return result;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle a = new XYAdjustHandle(peakX, peakX);
		a.setAdjX(adjust);
		a.setMinX(0D);
		a.setMaxX(100000D);
		handles.add(a);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Sites sit at the apex, at both side midpoints, at both base corners and at the base
		// point under the apex.
		result.add(new ConnectionSite(270 * 60000, peakX, 0));
		result.add(new ConnectionSite(180 * 60000, leftX, height / 2));
		result.add(new ConnectionSite(90 * 60000, 0, height));
		result.add(new ConnectionSite(90 * 60000, peakX, height));
		result.add(new ConnectionSite(90 * 60000, width, height));
		result.add(new ConnectionSite(0 * 60000, centerX, height / 2));
		return result;
	}

}
