/*
 * Builds a closed outline made of a full-height rectangular body on the left and a right-pointing
 * arrow shaft and head, from four adjustments scaled in units of 100000. calculate clamps each
 * adjustment against a limit derived from elements (used as the x extent) and pages (the y
 * extent), both inherited from ShapeGeometry, and stores the resulting edge positions in fields.
 * getPaths, getTextRect, getHandles and getConnections only read those fields, so calculate must
 * run first and run again whenever the extents or adjustments change.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class ArrowCallout4 extends ShapeGeometry {

	public static final double DEFAULT_ADJ1 = 25000;
	public static final double DEFAULT_ADJ2 = 25000;
	public static final double DEFAULT_ADJ3 = 25000;
	public static final double DEFAULT_ADJ4 = 64977;
	
	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final String ADJ3_KEY = "adj3";
	public static final String ADJ4_KEY = "adj4";
	
	/**
	 * Raw adjustments as given; calculate never clamps them in place, so it re-clamps them on
	 * every call.
	 */
	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double adjust4;
	
	/**
	 * Upper clamp bounds from the last calculate, which getHandles also reuses as handle maxima.
	 */
	private double limit1;
	private double limit2;
	private double limit3;
	private double limit4;
	
	
	/**
	 * Derived coordinates written by calculate; each stays 0 until calculate has run.
	 */
	private double outerTopY;
	private double innerTopY;
	private double outerBottomY;
	private double innerBottomY;
	private double headWidth;
	private double rightX;
	private double halfHeadWidth;
	
	public ArrowCallout4(){
		adjust1 = DEFAULT_ADJ1;
		adjust2 = DEFAULT_ADJ2;
		adjust3 = DEFAULT_ADJ3;
		adjust4 = DEFAULT_ADJ4;
	}
	
	public ArrowCallout4(double adj1, double adj2, double adj3, double adj4) {
		this();
		adjust1 = adj1;
		adjust2 = adj2;
		adjust3 = adj3;
		adjust4 = adj4;
	}
	
	/**
	 * A missing key or a null value leaves the default in place; params itself must be non-null
	 * because get is called on it directly.
	 */
	public ArrowCallout4(Map<String, Double> params){
		this();
		Double tmpD = params.get(ADJ1_KEY);
		if (tmpD != null)
			adjust1 = tmpD;
		tmpD = params.get(ADJ2_KEY);
		if (tmpD != null)
			adjust2 = tmpD;
		tmpD = params.get(ADJ3_KEY);
		if (tmpD != null)
			adjust3 = tmpD;
		tmpD = params.get(ADJ4_KEY);
		if (tmpD != null)
			adjust4 = tmpD;
	}
	
	@Override
	public void calculate() {
		// limit2 caps adj2 so that the outer offset min*adj2/100000 is at most half of pages;
		// elements 200 and pages 100 give limit2 50000 and an outer offset of at most 50.
		limit2 = 50000 * pages / Math.min(elements, pages);
		// clamp adj2 to [0, limit2]
		double adj2 = adjust2;
		if (adj2 < 0)
			adj2 = 0;
		else if (adj2 > limit2)
			adj2 = limit2;
		// adj1 may be at most twice the clamped adj2, and the inner offset divides by 200000
		// rather than 100000, so the shaft half-height never exceeds the head half-height; adj2
		// 25000 gives limit1 50000.
		limit1 = adj2 * 2 / 1;
		// clamp adj1 to [0, limit1]
		double adj1 = adjust1;
		if (adj1 < 0)
			adj1 = 0;
		else if (adj1 > limit1)
			adj1 = limit1;
		// limit3 lets the head length min*adj3/100000 reach the full x extent; with elements 200
		// and pages 100 it is 200000.
		limit3 = 100000 * elements / Math.min(elements, pages);
		// clamp adj3 to [0, limit3]
		double adj3 = adjust3;
		if (adj3 < 0)
			adj3 = 0;
		else if (adj3 > limit3)
			adj3 = limit3;
		// limit4 keeps headWidth at or left of rightX, because elements*limit4/100000 equals
		// elements minus the head length; with adj3 25000 it is 100000 - 100*25000/200 = 87500.
		limit4 = 100000 - Math.min(elements, pages) * adj3 / elements;
		// clamp adj4 to [0, limit4]
		double adj4 = adjust4;
		if (adj4 < 0)
			adj4 = 0;
		else if (adj4 > limit4)
			adj4 = limit4;
		// For elements 200, pages 100 and the defaults: outerOffset is 25 and innerOffset is 12.5,
		// so the head spans y 25 to 75 and the shaft spans y 37.5 to 62.5 around the midline 50.
		double outerOffset = Math.min(elements, pages) * adj2 / 100000;
		double innerOffset = Math.min(elements, pages) * adj1 / 200000;
		outerTopY = pages / 2.0 + 0 - outerOffset;
		innerTopY = pages / 2.0 + 0 - innerOffset;
		innerBottomY = pages / 2.0 + innerOffset - 0;
		outerBottomY = pages / 2.0 + outerOffset - 0;
		// rightX is where the head begins (175 in that example); headWidth is 129.954 from adj4
		// 64977, which lies under limit4 87500.
		rightX = elements + 0 - Math.min(elements, pages) * adj3 / 100000;
		headWidth = elements * adj4 / 100000;
		halfHeadWidth = headWidth * 1 / 2;
	}

	@Override
	public Rect2 getTextRect() {
		// The coordinates are truncated by the int casts.
		return new Rect2(0, 0, (int)headWidth, (int)pages);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();
		GeometryPath p = new GeometryPath();
		//moveTo
		p.add(new MoveTo(0, 0));
		p.add(new LineTo(headWidth, 0));
		p.add(new LineTo(headWidth, innerTopY));
		p.add(new LineTo(rightX, innerTopY));
		p.add(new LineTo(rightX, outerTopY));
		// The tip sits on the right edge at the vertical midline, and the steps before and after
		// it mirror each other about pages / 2.
		p.add(new LineTo(elements, pages / 2.0));
		p.add(new LineTo(rightX, outerBottomY));
		p.add(new LineTo(rightX, innerBottomY));
		p.add(new LineTo(headWidth, innerBottomY));
		p.add(new LineTo(headWidth, pages));
		p.add(new LineTo(0, pages));
		
		//close
		p.add(new ClosePath());
		pathList.add(p);
		return pathList;
	}

	/**
	 * The handles carry the unclamped adjust values, so an out-of-range input shows up as a handle
	 * value outside its min and max.
	 */
	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = null;

		handle = new XYAdjustHandle(rightX, rightX);
		handle.setAdjustY(adjust1);
		handle.setMinY(0.0);
		handle.setMaxY(limit1);
		handles.add(handle);
		
		handle = new XYAdjustHandle(elements, elements);
		handle.setAdjustY(adjust2);
		handle.setMinY(0.0);
		handle.setMaxY(limit2);
		handles.add(handle);
		
		handle = new XYAdjustHandle(rightX, rightX);
		handle.setAdjustX(adjust3);
		handle.setMinX(0.0);
		handle.setMaxX(limit3);
		handles.add(handle);
		
		handle = new XYAdjustHandle(headWidth, headWidth);
		handle.setAdjustX(adjust4);
		handle.setMinX(0.0);
		handle.setMaxX(limit4);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnections() {
		List<ConnectionSite> connections = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000. The top and bottom sites sit at the middle of the body
		// rather than the middle of the whole shape.
		connections.add(new ConnectionSite(270 * 60000, halfHeadWidth, 0));
		connections.add(new ConnectionSite(180 * 60000, 0, pages / 2.0));
		connections.add(new ConnectionSite(90 * 60000, halfHeadWidth, pages));
		connections.add(new ConnectionSite(0 * 60000, elements, pages / 2.0));
		return connections;
	}

}
