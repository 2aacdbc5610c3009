/*
 * Draws a five-pointed polygon whose vertices lie on an ellipse. The horizontal and vertical radii
 * are stretched by two factors in 100000ths. The constructors store the factors, and layout()
 * turns them into vertex coordinates, the text box corner and the connection points. getPaths()
 * and getGuides() read those cached values, so layout() must run after sizing. There are no
 * handles.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TwoFactorGeometry extends ShapeGeometry {

	/**
	 * With both defaults, a 200 by 200 box gives vertices that reach the box edges: xLeft about 0,
	 * xRight about 200 and yBottom about 200.
	 */
	public static final double defaultHf = 105146.0;
	public static final double defaultVf = 110557.0;
	private double hfValue = defaultHf;
	private double vfValue = defaultVf;
	private double xLeft, yTop, xBottomLeft, yBottom;
	private double xBottomRight, xRight;
	private double apexX;

	public static final String hfKey = "hf";
	public static final String vfKey = "vf";

	public TwoFactorGeometry() {
	}

	public TwoFactorGeometry(double hfValue, double vfValue) {
		this();
		this.hfValue = hfValue;
		this.vfValue = vfValue;
	}

	public TwoFactorGeometry(Map<String, Double> adjustValues) {
		this();
		Double hf = adjustValues.get(hfKey);
		if (hf != null) {
			this.hfValue = hf;
		}

		Double vf = adjustValues.get(vfKey);
		if (vf != null) {
			this.vfValue = vf;
		}

	}

	@Override
	public void layout() {
		// horizontal and vertical radii scaled by the factors
		double hR = (width / 2) * hfValue / 100000;
		double vR = (height / 2) * vfValue / 100000;
		double dxPos = Math.cos(Math.toRadians(18.0)) * hR;
		// 306 degrees is -54 degrees, so dxNeg is positive and dyNeg is negative. This places the
		// lower vertices below the centre when dyNeg is subtracted.
		double dxNeg = hR * Math.cos(Math.toRadians(306.0));
		double dyPos = Math.sin(Math.toRadians(18.0)) * vR;
		double dyNeg = vR * Math.sin(Math.toRadians(306.0));
		// In the 200 by 200 default example, xLeft is about 0, xBottomLeft about 38.2,
		// xBottomRight about 161.8 and xRight about 200.
		xLeft = (width / 2) + 0 - dxPos;

		xBottomLeft = (width / 2) + 0 - dxNeg;

		xBottomRight = (width / 2) + dxNeg - 0;

		xRight = (width / 2) + dxPos - 0;

		// In the same example, yBottom = 110.557 + 89.443, about 200, and yTop = 110.557 - 34.164,
		// about 76.39.
		yBottom = vR + 0 - dyNeg;

		yTop = vR + 0 - dyPos;

		// In that example apexX is 76.39 * 61.80 / 100.0, about 47.21.
		apexX = yTop * dxNeg / dxPos;

	}

	@Override
	public Rect2 getTextRect() {
		// apexX goes in as the second value, beside the two lower vertices.
		return new Rect2((int) xBottomLeft, (int) apexX, (int) xBottomRight, (int) yBottom);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		// The outline runs from the upper-left vertex to the apex, then clockwise through the
		// right and bottom vertices.
		path.add(new MoveTo(xLeft, yTop));
		path.add(new LineTo(width / 2, 0));
		path.add(new LineTo(xRight, yTop));
		path.add(new LineTo(xBottomRight, yBottom));
		path.add(new LineTo(xBottomLeft, yBottom));
		path.add(new ClosePath());
		pathList.add(path);
		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> guides = new ArrayList<ConnectionSite>();
		// The sites are the apex, each vertex and the bottom midpoint. Each faces outward: up,
		// left, down or right.
		guides.add(new ConnectionSite(16200000, width / 2, 0));
		guides.add(new ConnectionSite(10800000, xLeft, yTop));
		guides.add(new ConnectionSite(5400000, xBottomLeft, yBottom));
		guides.add(new ConnectionSite(5400000, width / 2, height));
		guides.add(new ConnectionSite(5400000, xBottomRight, yBottom));
		guides.add(new ConnectionSite(0, xRight, yTop));

		return guides;
	}

}
