/*
 * Builds the outline of a rectangle whose top-right corner is cut off by one straight diagonal,
 * with one adjust value setting the size of the cut. A constructor stores the raw adjust value.
 * computeGeometry clamps it and derives the cut and text positions from width and height. The text
 * rectangle, path and adjust handle read those derived fields, so computeGeometry must run before
 * them or those positions stay at zero.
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

public class CornerTabShape extends ShapeGeometry {

	public static final String ADJ_KEY = "adj";

	public static final double DEFAULT_ADJ = 16667;

	private double adj = DEFAULT_ADJ;

	private double cornerRadius;

	private double cornerStartX;

	private double textTop;

	private double textCenterX;

	public CornerTabShape() {
	}

	public CornerTabShape(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * The map must not be null. A missing "adj" entry keeps DEFAULT_ADJ.
	 */
	public CornerTabShape(Map<String, Double> effectLst) {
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

		// The cut is a per-100000 fraction of the shorter side. Width 200, height 100 and adj
		// 16667 give 16.667, so cornerStartX is 183.333, textTop 8.333 and textCenterX 191.667.
		// The clamp caps the cut at half the shorter side.
		cornerRadius = _adj * (Math.min(width, height) - 0) / 100000.0;
		cornerStartX = width - cornerRadius + 0;
		textTop = cornerRadius * 1 / 2.0;
		textCenterX = (cornerStartX + width) / 2.0;
	}

	@Override
	public Rect2 getTextRect() {
		// The int casts truncate toward zero. The text area runs from the left edge to halfway
		// across the cut, and from half the cut's depth down to the bottom.
		return new Rect2(0, (int) textTop, (int) textCenterX,
				(int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();

		GeometryPath segs = new GeometryPath();

		segs.addSegment(new MoveTo(0, 0));
		// The diagonal from (cornerStartX, 0) to (width, cornerRadius) is the only edge that
		// depends on the adjust value.
		segs.addSegment(new LineTo(cornerStartX, 0));
		segs.addSegment(new LineTo(width, cornerRadius));
		segs.addSegment(new LineTo(width, height));
		segs.addSegment(new LineTo(0, height));
		segs.addSegment(new ClosePath());

		paths.add(segs);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

		XYAdjustHandle adj = new XYAdjustHandle(cornerStartX, cornerStartX);

		// Reports the unclamped field with the same 0 to 50000 bounds that computeGeometry clamps
		// to.
		adj.setValue(this.adj);
		adj.setMin(0.0);
		adj.setMax(50000.0);

		adjusts.add(adj);

		return adjusts;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(0.0, width, height / 2.0));
		connectionSites.add(new ConnectionSite(0.0 + 5400000, width / 2.0, height));
		connectionSites.add(new ConnectionSite(0.0 + 10800000, 0, height / 2.0));
		connectionSites.add(new ConnectionSite(0.0 + 16200000, width / 2.0, 0));
		return connectionSites;
	}

}
