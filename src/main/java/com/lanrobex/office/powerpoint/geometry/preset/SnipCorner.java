/*
 * Builds a rectangle whose top-right corner is replaced by one arc step of size offset, driven by
 * a single adjustment clamped to [0, 50000]. calculate derives offset, the x where the top edge
 * stops and the right bound of the text area. getPaths, getTextRect and getHandles read these
 * fields, so they see zeros until calculate has run.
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

public class SnipCorner extends ShapeGeometry {

	public static final double DEFAULT_ADJ = 16667;
	
	public static final String ADJ_KEY = "adj";
	
	private double adjust;
	
	private double innerX;
	
	private double offset;
	
	private double arcX;
	
	public SnipCorner(){
		adjust = DEFAULT_ADJ;
	}
	
	public SnipCorner(double adj){
		this();
		adjust = adj;
	}
	
	public SnipCorner(Map<String, Double> params){
		this();
		Double tmpD = params.get(ADJ_KEY);
		if (null != tmpD)
			adjust = tmpD;
	}
	
	@Override
	public void calculate() {
		// clamp adj to [0, 50000]
		double adj = adjust;
		if (adj < 0)
			adj = 0;
		else if (adj > 50000)
			adj = 50000;
		// The 50000 cap limits offset to half the shorter side. For example, elements 300, pages
		// 200 and the default 16667 give offset 33.334 and innerX 266.666.
		offset = Math.min(elements, pages) * adj / 100000;
		innerX = elements + 0 - offset;
		// arcX pulls the text bound in from the right edge by 29289/100000 of offset, about 9.763
		// in that example, which gives 290.237.
		arcX = elements + 0 - offset * 29289 / 100000;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2(0, 0, (int)arcX, (int)pages);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();

		GeometryPath  p = new GeometryPath();

		//moveTo
		p.add(new MoveTo(0, 0));
		
		p.add(new LineTo(innerX, 0));
		// With adj 0, offset is 0, so this arc has zero size and the top edge runs straight to the
		// right edge.
		p.add(new ArcTo(offset, offset, 5400000 * 3, 5400000));
		p.add(new LineTo(elements, pages));
		p.add(new LineTo(0, pages));
		
		//close
		p.add(new ClosePath());
		pathList.add(p);
		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = null;
		// The handle reports the raw adjust against the same fixed 50000 cap that calculate uses.
		handle = new XYAdjustHandle(innerX, innerX);
		handle.setAdjustX(adjust);
		handle.setMinX(0.0);
		handle.setMaxX(50000.0);
		handles.add(handle);
		return handles;
	}

	public List<ConnectionSite> getConnections() {
		List<ConnectionSite> connections = new ArrayList<ConnectionSite>();
		// Sites sit at the midpoints of the four sides, with angles in degrees times 60000.
		connections.add(new ConnectionSite(270 * 60000, elements / 2.0, 0));
		connections.add(new ConnectionSite(180 * 60000, 0, pages / 2.0));
		connections.add(new ConnectionSite(90 * 60000, elements / 2.0, pages));
		connections.add(new ConnectionSite(0 * 60000, elements, pages / 2.0));
		return connections;
	}

}
