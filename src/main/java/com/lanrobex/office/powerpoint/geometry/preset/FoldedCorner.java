/*
 * Builds an outline from one adjustment: a quarter arc from the top-left corner, a vertical line
 * down the right edge, and a second quarter arc, emitted twice as two paths with different
 * settings. calculate clamps the adjustment, derives the arc height offset and the text-area
 * bounds, and must run before any getter, because the getters only read the fields it sets.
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

public class FoldedCorner extends ShapeGeometry {

	public static final double DEFAULT_ADJ = 8333;
	
	public static final String ADJ_KEY = "adj";
	
	private double adjust;
	
	private double limit;
	
	private double offset;
	private double arcX;
	private double arcTopY;
	private double arcBottomY;
	private double lowerEdgeY;
	
	public FoldedCorner(){
		adjust = DEFAULT_ADJ;
	}
	
	public FoldedCorner(double adj){
		this();
		adjust = adj;
	}
	
	public FoldedCorner(Map<String, Double> params){
		this();
		Double tmpD = params.get(ADJ_KEY);
		if (null != tmpD)
			adjust = tmpD;
	}
	
	@Override
	public void calculate() {
		// limit keeps offset at most half of pages. For example, elements 100 and pages 200 give
		// limit 100000, and the default 8333 then yields offset 8.333 and lowerEdgeY 191.667.
		limit = 50000 * pages / Math.min(elements, pages);
		// clamp adj to [0, limit]
		double adj = adjust;
		if (adj < 0)
			adj = 0;
		else if (adj > limit)
			adj = limit;
		offset = Math.min(elements, pages) * adj / 100000;
		lowerEdgeY = pages + 0 - offset;
		
		// The text bounds use 45-degree points: arcX is elements*cos45 (about 70.71 here), and
		// arcTopY and arcBottomY move in from the ends by offset*(1 - sin45), giving about 2.441
		// and 197.559.
		double arc_angle = 45;
		double a1 = Math.cos(Math.toRadians(arc_angle)) * elements + 0 - 0;
		double d2 = Math.sin(Math.toRadians(arc_angle)) * offset;
		double a2 = 0 + offset - d2;
		double a3 = pages + d2 - offset;
		
		arcX = a1;
		arcTopY = a2;
		arcBottomY = a3;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, (int)arcTopY, (int)arcX, (int)arcBottomY);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();
		
		GeometryPath  p = new GeometryPath();
		// The first path is closed, with stroke and extrusion both turned off.
		p.setStroke(false);
		p.setExtrusionOk(false);
		//moveTo
		p.add(new MoveTo(0, 0));
		// 5400000 equals 90 * 60000, the same angle scale the connection sites use, so each arc
		// step here spans a quarter turn.
		p.add(new ArcTo(elements, offset, 5400000 * 3, 5400000));
		p.add(new LineTo(elements, lowerEdgeY));
		p.add(new ArcTo(elements, offset, 5400000 * 0, 5400000));
		
		//close
		p.add(new ClosePath());
		pathList.add(p);

		// The second path repeats the same steps without ClosePath and with shade mode None, so
		// only these settings set it apart from the first; edit both step lists together.
		p = new GeometryPath();
		p.setShadeMode(GeometryPath.ShadeMode.None);
		//moveTo
		p.add(new MoveTo(0, 0));
		p.add(new ArcTo(elements, offset, 5400000 * 3, 5400000));
		p.add(new LineTo(elements, lowerEdgeY));
		p.add(new ArcTo(elements, offset, 5400000 * 0, 5400000));
		pathList.add(p);
		
		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = null;
		// The handle maximum is the limit from the last calculate, while its value is the raw,
		// unclamped adjust.
		handle = new XYAdjustHandle(elements, elements);
		handle.setAdjustY(adjust);
		handle.setMinY(0.0);
		handle.setMaxY(limit);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnections() {
		List<ConnectionSite> connections = new ArrayList<ConnectionSite>();
		// Sites sit at the two left ends and at the right-edge midpoint, with angles in degrees
		// times 60000.
		connections.add(new ConnectionSite(90 * 60000, 0, 0));
		connections.add(new ConnectionSite(270 * 60000, 0, pages));
		connections.add(new ConnectionSite(180 * 60000, elements, pages / 2.0));
		return connections;
	}

}
