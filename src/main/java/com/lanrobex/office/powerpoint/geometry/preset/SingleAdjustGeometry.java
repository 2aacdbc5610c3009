/*
 * Draws a four-sided slanted shape: the top edge is shifted right by an inset taken from one
 * adjust value, and the bottom edge ends the same distance short of the right side. The adjust is
 * in 100000ths of the shorter side. Its limit depends on the aspect ratio, so layout() computes
 * maxAdjust before clamping. layout() then caches the inset, the connection points and the text
 * box, all of which getPaths(), getHandles() and getGuides() read. getHandles() also needs
 * maxAdjust, so layout() has to run first.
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

public class SingleAdjustGeometry extends ShapeGeometry {

	public static final double defaultAdj = 25000.0;

	private double adj = defaultAdj;

	private double maxAdjust;
	private double cornerInset, innerWidth, halfInset, innerX;
	private double leftX;
	private double arcOffset;
	private double bottomOffset, bottomEdgeY;
	private double textLeft, textTop, textRight, textBottom;

	public static final String adjKey = "adj";

	public SingleAdjustGeometry() {
	}

	public SingleAdjustGeometry(double adj) {
		this();
		this.adj = adj;
	}

	public SingleAdjustGeometry(Map<String, Double> adjustValues) {
		this();
		Double adj = adjustValues.get(adjKey);
		if (adj != null) {
			this.adj = adj;
		}
	}

	@Override
	public void layout() {
		// The cap lets the inset reach the full width. For example, with a width of 200 and a
		// height of 100, maxAdjust = 200000.
		maxAdjust = 100000 * width / Math.min(width, height);
		// clamp the adjust value to [0, maxAdjust]
		double val = adj;
		if (val < 0)
			val = 0;
		else if (val > maxAdjust)
			val = maxAdjust;

		arcOffset = Math.min(width, height) * val / 200000;

		// In that example the default 25000 gives cornerInset = 25, arcOffset = 12.5, innerWidth =
		// 175, halfInset = 87.5 and innerX = 112.5.
		cornerInset = Math.min(width, height) * val / 100000;

		leftX = width + 0 - arcOffset;

		// Because val is clamped to maxAdjust, cornerInset never exceeds width and innerWidth
		// never goes below zero.
		innerWidth = 0 * width + 0 * height + width - cornerInset;

		halfInset = innerWidth * 1 / 2;

		innerX = 0 * width + 0 * height + width - halfInset;

		textLeft = (width * val / maxAdjust) * 1 / 2;

		// The text inset grows from one twelfth to one half of each side as val goes from 0 to
		// maxAdjust. For example, 25000 of 200000 gives 200 * 1.625 / 12, about 27.08.
		textLeft = (width * (val * 5 / maxAdjust + 1) / 12) * 1 / 1;
		textTop = (height * (val * 5 / maxAdjust + 1) / 12) * 1 / 1;

		textRight = 0 + 0 + width - textLeft;
		textBottom = 0 + 0 + height - textTop;
		// In the example this is 100 * 100 / 175, about 57.14, so bottomEdgeY is about 42.86. At
		// the maximum, innerWidth is 0 and the double division gives positive infinity, which the
		// clamp below turns into height.
		double val1 = (width * 1 / 2) * height / innerWidth;
		// clamp to [0, height]
		if (val1 < 0)
			val1 = 0;
		else if (val1 > height)
			val1 = height;

		bottomOffset = val1;
		bottomEdgeY = 0 * width + 0 * height + height - bottomOffset;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		p.add(new MoveTo(0, height));
		p.add(new LineTo(cornerInset, 0));
		p.add(new LineTo(width, 0));
		p.add(new LineTo(innerWidth, height));
		p.add(new ClosePath());
		paths.add(p);
		return paths;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		// The handle sits at the unclamped-position corner inset and reports the raw adjust value.
		// Its maximum comes from the last layout().
		XYAdjustHandle handle = new XYAdjustHandle(cornerInset, cornerInset);
		handle.setValue(adj);
		handle.setMinimum(0.0);
		handle.setMaximum(maxAdjust);
		ret.add(handle);
		return ret;
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// Six sites: two on the top and two on the bottom, at the middle of each edge and of the
		// slanted region, plus one near each slanted side at half height.
		ret.add(new ConnectionSite(16200000, width / 2, bottomEdgeY));
		ret.add(new ConnectionSite(16200000, innerX, 0));
		ret.add(new ConnectionSite(0, leftX, height / 2));
		ret.add(new ConnectionSite(5400000, halfInset, height));
		ret.add(new ConnectionSite(5400000, width / 2, bottomOffset));
		ret.add(new ConnectionSite(10800000, arcOffset, height / 2));

		return ret;
	}

}
