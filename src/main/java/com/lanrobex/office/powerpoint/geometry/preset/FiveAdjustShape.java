/*
 * Builds a U-turn arrow outline: a band of thickness insetX rises from the bottom-left, crosses
 * the top through two rounded corners of radius topY, and comes down on the right into a
 * downward-pointing head. layout() clamps the five adjust values in a fixed order, and most ranges
 * depend on values already clamped. It caches the coordinates in fields that getPaths(),
 * getAdjustHandles() and getConnectionSites() read, so it must run after width and height are set.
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

public class FiveAdjustShape extends ShapeGeometry {

	public static final double DEFAULT_ADJ1 = 25000;
	public static final double DEFAULT_ADJ2 = 25000;
	public static final double DEFAULT_ADJ3 = 25000;
	public static final double DEFAULT_ADJ4 = 43750;
	public static final double DEFAULT_ADJ5 = 75000;

	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final String ADJ3_KEY = "adj3";
	public static final String ADJ4_KEY = "adj4";
	public static final String ADJ5_KEY = "adj5";

	/**
	 * Raw requested values; layout() clamps only local copies.
	 */
	private double adj1Value = DEFAULT_ADJ1;
	private double adj2Value = DEFAULT_ADJ2;
	private double adj3Value = DEFAULT_ADJ3;
	private double adj4Value = DEFAULT_ADJ4;
	private double adj5Value = DEFAULT_ADJ5;

	private double insetX;
	/**
	 * Applied as the cap on adj1, not adj2: twice the clamped adj2. This keeps overhang = b -
	 * insetX / 2 non-negative, so the head is never narrower than the band.
	 */
	private double maxAdj2;
	private double leftInnerY;
	private double maxAdj3;
	private double innerLeftX;
	private double halfInset;
	/**
	 * Used as a y value: the height of the head's tip, adj5 * height / 100000.
	 */
	private double rightX;
	private double innerBottomY;
	private double outerLeftX;
	private double bottomInnerY;
	private double arcOffsetY;
	private double topY;
	private double tipX;
	private double innerRightX;
	private double innerRightEdgeX;
	private double maxAdj4;
	/**
	 * Used as an x value: midway between the inner edges of the two legs, for the top connection
	 * site.
	 */
	private double centerY;

	public FiveAdjustShape(double val1, double val2, double val3, double val4,
			double val5) {
		this();
		adj1Value = val1;
		adj2Value = val2;
		adj3Value = val3;
		adj4Value = val4;
		adj5Value = val5;
	}

	public FiveAdjustShape() {
	}

	public FiveAdjustShape(Map<String, Double> dict) {
		this();
		Double val;
		if ((val = dict.get(ADJ1_KEY)) != null)
			adj1Value = val.doubleValue();
		if ((val = dict.get(ADJ2_KEY)) != null)
			adj2Value = val.doubleValue();
		if ((val = dict.get(ADJ3_KEY)) != null)
			adj3Value = val.doubleValue();
		if ((val = dict.get(ADJ4_KEY)) != null)
			adj4Value = val.doubleValue();
		if ((val = dict.get(ADJ5_KEY)) != null)
			adj5Value = val.doubleValue();
	}

	@Override
	public void layout() {
		// Each adjust value is clamped to a range that depends on the previous ones
		double adj2 = adj2Value;
		if (adj2 < 0) {
			adj2 = 0;
		} else if (adj2 > 25000) {
			adj2 = 25000;
		}

		maxAdj2 = adj2 * 2.0 / 1.0;

		double adj1 = adj1Value;
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > maxAdj2) {
			adj1 = maxAdj2;
		}

		// Simplifies to 100000 * height / min - adj1, which keeps leftInnerY = (adj3 + adj1) * min
		// / height at or below 100000.
		maxAdj3 = (100000.0 - adj1 * Math.min(width, height) / height)
				* height / Math.min(width, height);

		double adj3 = adj3Value;
		if (adj3 < 0) {
			adj3 = 0;
		} else if (adj3 > maxAdj3) {
			adj3 = maxAdj3;
		}
		leftInnerY = 0 + (adj3 + adj1 - 0) * Math.min(width, height) / height;

		// Flooring adj5 at leftInnerY puts the tip at least band thickness plus head length down.
		// innerBottomY = tip - head length therefore never rises above insetX, the band's inner
		// top edge.
		double adj5 = adj5Value;
		if (adj5 < leftInnerY) {
			adj5 = leftInnerY;
		} else if (adj5 > 100000) {
			adj5 = 100000;
		}

		insetX = Math.min(width, height) * adj1 / 100000.0;
		double b = Math.min(width, height) * adj2 / 100000.0;
		halfInset = insetX * 1 / 2.0;
		// How far the arrow head reaches past the shaft on each side
		double overhang = 0 + b - halfInset;
		rightX = adj5 * height / 100000.0;
		innerBottomY = rightX + 0
				- Math.min(width, height) * adj3 / 100000.0;
		// The right leg spans width - b plus or minus insetX / 2, centred under the tip at width -
		// b; outerLeftX is its right-hand edge.
		outerLeftX = 0 + width - overhang;
		// Caps topY at half of outerLeftX, so the two top arcs fit with tipX at least topY. It
		// also caps topY at innerBottomY, so the right arc ends above the head base.
		maxAdj4 = Math.min(outerLeftX * 1 / 2.0, innerBottomY) * 100000.0
				/ Math.min(width, height);
		double adj4 = adj4Value;

		if (adj4 < 0) {
			adj4 = 0;
		} else if (adj4 > maxAdj4) {
			adj4 = maxAdj4;
		}

		// 100 x 100 with defaults: insetX = 25, b = 25, tip y = 75, innerBottomY = 50, outerLeftX
		// = 87.5, maxAdj4 = 43750 (the default adj4), topY = 43.75, arcOffsetY = 18.75, and the
		// head runs from x 50 to 100.
		topY = Math.min(width, height) * adj4 / 100000.0;
		// Inner radius is the outer radius less the band thickness, floored at 0, which gives
		// square inner corners when topY is below insetX.
		arcOffsetY = Math.max(topY + 0 - insetX, 0.0);
		bottomInnerY = arcOffsetY + insetX - 0;
		tipX = 0 + outerLeftX - topY;
		innerRightX = 0 + width - b;
		innerLeftX = 0 + innerRightX - b;
		innerRightEdgeX = innerLeftX + overhang - 0;
		centerY = (insetX + innerRightEdgeX) / 2.0;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, 0, (int) width, (int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<>();

		GeometryPath path = new GeometryPath();

		path.add(new MoveTo(0, height));
		path.add(new LineTo(0, topY));
		path.add(new ArcTo(topY, topY, 108000.0 * 100.0, 54000.0 * 100.0));
		path.add(new LineTo(tipX, 0));
		path.add(new ArcTo(topY, topY, 162000.0 * 100.0, 54000.0 * 100.0));
		path.add(new LineTo(outerLeftX, innerBottomY));
		path.add(new LineTo(width, innerBottomY));
		path.add(new LineTo(innerRightX, rightX));
		path.add(new LineTo(innerLeftX, innerBottomY));
		path.add(new LineTo(innerRightEdgeX, innerBottomY));
		path.add(new LineTo(innerRightEdgeX, bottomInnerY));
		path.add(new ArcTo(arcOffsetY, arcOffsetY, 0.0, -54000.0 * 100.0));
		path.add(new LineTo(bottomInnerY, insetX));
		path.add(new ArcTo(arcOffsetY, arcOffsetY, 162000.0 * 100.0,
				-54000.0 * 100.0));
		path.add(new LineTo(insetX, height));
		path.add(new ClosePath());

		paths.add(path);
		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle ah;

		// Handle limits repeat the clamps in layout(), but each handle reports its raw, unclamped
		// value.
		ah = new XYAdjustHandle(insetX, insetX);
		ah.setAdjustX(adj1Value);
		ah.setMinX(0.0);
		ah.setMaxX(maxAdj2);
		handles.add(ah);

		ah = new XYAdjustHandle(innerLeftX, innerLeftX);
		ah.setAdjustX(adj2Value);
		ah.setMinX(0.0);
		ah.setMaxX(25000.0);
		handles.add(ah);

		ah = new XYAdjustHandle(innerLeftX, innerLeftX);
		ah.setAdjustY(adj3Value);
		ah.setMinY(0.0);
		ah.setMaxY(maxAdj3);
		handles.add(ah);

		ah = new XYAdjustHandle(topY, topY);
		ah.setAdjustX(adj4Value);
		ah.setMinX(0.0);
		ah.setMaxX(maxAdj4);
		handles.add(ah);

		ah = new XYAdjustHandle(width, width);
		ah.setAdjustY(adj5Value);
		ah.setMinY(leftInnerY);
		ah.setMaxY(100000.0);
		handles.add(ah);

		return handles;

	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		ConnectionSite cs;

		// Sites: the head's left base corner, the tip, the right base corner, the top centre
		// between the legs and the middle of the left leg's bottom.
		cs = new ConnectionSite(54000 * 100.0, innerLeftX, innerBottomY);
		list.add(cs);
		cs = new ConnectionSite(54000 * 100.0, innerRightX, rightX);
		list.add(cs);
		cs = new ConnectionSite(0.0, width, innerBottomY);
		list.add(cs);
		cs = new ConnectionSite(162000 * 100.0, centerY, 0.0);
		list.add(cs);
		cs = new ConnectionSite(54000 * 100.0, halfInset, height);
		list.add(cs);

		return list;
	}
}
