/*
 * Builds a trapezoid whose bottom spans the full width and whose top is inset equally from both
 * sides by one guide. layout clamps the guide and stores the inset, text-box and connection
 * coordinates in fields. getPaths, getTextRect, getAdjustHandles and getConnectionSites read those
 * fields, so layout must run before any of them.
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

public class TrapezoidShape extends ShapeGeometry {
	public static final String adjKey = "adj";
	/**
	 * Default guide value for the shape.
	 */
	public static final double defaultAdj = 25000;
	/**
	 * Raw guide; only a local copy is clamped, so the handle reports this value.
	 */
	private double adjust = defaultAdj;
	private double halfInset;
	private double insetY;
	private double maxAdj;
	private double topInsetX;
	private double topRightX;
	private double insetX;
	private double halfRightX;
	private double rightInsetX;

	public TrapezoidShape() {
	}

	public TrapezoidShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	/**
	 * Instantiates a new shape.
	 * 
	 * @param parameters
	 *            A map containing the shape-specific parameters.
	 */
	public TrapezoidShape(Map<String, Double> parameters) {
		this();
		// A missing key leaves the default in place.
		Double adjParameter = parameters.get(adjKey);
		if (adjParameter != null) {
			this.adjust = adjParameter;
		}
	}

	@Override
	public void layout() {
		// maxAdj is the guide value at which topInsetX reaches width/2 and the top edge shrinks to
		// a point. Width and height must be above zero, because this divides by their minimum.
		maxAdj = 50000.0 * width / Math.min(width, height);
		double adj = adjust < 0 ? 0 : (adjust > maxAdj ? maxAdj : adjust);
		// Example with width 200, height 100 and adj 25000: maxAdj=100000, topInsetX=25,
		// topRightX=175, halfInset=12.5 and halfRightX=187.5.
		halfInset = adj * Math.min(width, height) / (100000 * 2);
		topInsetX = adj * Math.min(width, height) / 100000;
		topRightX = width + 0 - topInsetX;
		halfRightX = width + 0 - halfInset;
		// The text insets grow from zero to a third of each side as adj goes from 0 to maxAdj. In
		// the example, insetX≈16.67 and insetY≈8.33.
		insetX = width / 3.0 * adj / maxAdj;
		insetY = height / 3.0 * adj / maxAdj;
		rightInsetX = width + 0 - insetX;
	}

	@Override
	public Rect2 getTextRect() {
		// The text box keeps the bottom edge and pulls in from the top and both sides.
		return new Rect2((int) insetX, (int) insetY, (int) rightInsetX, (int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> result = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();

		path.add(new MoveTo(0, height));
		path.add(new LineTo(topInsetX, 0));
		path.add(new LineTo(topRightX, 0));
		path.add(new LineTo(width, height));
		path.add(new ClosePath());

		result.add(path);
		return result;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle a = new XYAdjustHandle(topInsetX, topInsetX);
		a.setAdjX(adjust);
		a.setMinX(0D);
		a.setMaxX(maxAdj);
		handles.add(a);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(270 * 60000, width / 2, 0));
		// The left and right sites sit halfway down the slanted sides, where x has moved half the
		// top inset.
		result.add(new ConnectionSite(180 * 60000, halfInset, height / 2));
		result.add(new ConnectionSite(90 * 60000, width / 2, height / 1));
		result.add(new ConnectionSite(0 * 60000, halfRightX, height / 2));
		return result;
	}

}
