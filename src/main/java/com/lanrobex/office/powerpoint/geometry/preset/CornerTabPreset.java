/*
 * Builds a left-pointing arrow: a triangular head runs from the point at the left middle to x =
 * leftX over the full height, and a shaft runs from there to the right edge between topY and
 * bottomY. adj1 sets the shaft thickness as a fraction of the height, and adj2 sets the head
 * length as a fraction of the shorter side. computeGuides clamps both and fills the coordinate
 * fields that getTextRect, getPaths, getGuides and getConnectionSites read, so it must run before
 * any of them.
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

public class CornerTabPreset extends ShapeGeometry
{
	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final double ADJ1_DEFAULT= 50000;
	public static final double ADJ2_DEFAULT = 50000;
	
	private double adj1Value = ADJ1_DEFAULT;
	private double adj2Value = ADJ2_DEFAULT;
	
	private double maxAdj2;
	private double leftX;
	private double topY;
	private double tipX;
	private double bottomY;

	public CornerTabPreset()
	{
		
	}
	
	public CornerTabPreset(double adj1, double adj2)
	{
		this();
		adj1Value = adj1;
		adj2Value = adj2;
	}
	
	public CornerTabPreset(Map<String, Double> maps)
	{
		this();
		Double adj1 = maps.get(ADJ1_KEY);
		if (adj1 != null)
		{
			adj1Value = adj1;
		}
		Double adj2 = maps.get(ADJ2_KEY);
		if (adj2 != null)
		{
			adj2Value = adj2;
		}
	}
	
	@Override
	public void computeGuides()
	{
		// With this cap, min(width, height)*maxAdj2/100000 equals width, so leftX never passes the
		// right edge. For a 200 by 100 box it is 200000.
		maxAdj2 = width * 100000 / Math.min(width, height);
		/* adj1: pin 0, adj1Value, 100000 */
		double adj1;
		if(adj1Value < 0)
		{
			adj1 = 0;
		} else if(adj1Value > 100000)
		{
			adj1 = (double)100000;
		} else
		{
			adj1 = adj1Value;
		}
		/* adj2: pin 0, adj2Value, maxAdj2 */
		double adj2;
		if(adj2Value < 0)
		{
			adj2 = 0;
		}
		else if (adj2Value > maxAdj2) {
			adj2 = maxAdj2;
		}
		else
		{
			adj2 = adj2Value;
		}
		
		double y3;
		// With the defaults on a 200 by 100 box, leftX = 100*50000/100000 = 50.
		y3 = Math.min(width, height) * adj2 / (double) 100000;
		leftX = y3;
		
		double y4;
		// y4 is half the shaft thickness, so adj1 of 100000 makes the shaft as tall as the shape.
		// The default gives 100*50000/200000 = 25, so topY is 25 and bottomY is 75.
		y4 = height * adj1 / (double) 200000;
		topY = height / 2 - y4;
		bottomY = height / 2 + y4;
		
		// where the head's slanted edge meets the top of the shaft
		tipX = leftX - topY * y3 / (height / 2);
	}

	@Override
	public Rect2 getTextRect()
	{
		
		// Continuing the example, tipX = 50 - 25*50/50 = 25, so the box becomes (25, 25, 200, 75)
		// after truncation to int.
		return new Rect2((int)tipX, (int)topY, (int)width, (int)bottomY);
	}

	@Override
	public List<GeometryPath> getPaths()
	{
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		// The path goes from the point to the head's top corner, down to the shaft, out to the
		// right edge, back along the shaft's lower edge and down to the head's bottom corner
		// before closing.
		path.addCommand(new MoveTo(0,height / 2));
		path.addCommand(new LineTo(leftX,0));
		path.addCommand(new LineTo(leftX,topY));
		path.addCommand(new LineTo(width,topY));
		path.addCommand(new LineTo(width,bottomY));
		path.addCommand(new LineTo(leftX,bottomY));
		path.addCommand(new LineTo(leftX, height));
		path.addCommand(new ClosePath());
		paths.add(path);
		return paths;
	}
	
	public List<AdjustHandle> getGuides()
	{
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The adj1 handle moves along Y over the same 0..100000 range that computeGuides pins adj1
		// to.
		XYAdjustHandle adj1 = new XYAdjustHandle(width, (double) (width));
		adj1.setYValue(adj1Value);
		adj1.setMinY((double) 0);
		adj1.setMaxY((double) 100000);
		list.add(adj1);
		
		// The adj2 handle moves along X and reports the raw adj2Value, limited by maxAdj2 from the
		// last computeGuides.
		XYAdjustHandle adj2 = new XYAdjustHandle(leftX,leftX);
		adj2.setXValue(adj2Value);
		adj2.setMinX((double) 0);
		adj2.setMaxX(maxAdj2);
		list.add(adj2);
		
		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites are placed at the head's top and bottom at leftX, at the point, and at the shaft's
		// right end, with angle values 16200000, 10800000, 5400000 and 0.
		list.add(new ConnectionSite(5400*3000, leftX, 0));
		list.add(new ConnectionSite(5400*2000, 0, height / 2));
		list.add(new ConnectionSite(5400*1000, leftX, height));
		list.add(new ConnectionSite(0, width, height / 2));
		return list;
	}
}
