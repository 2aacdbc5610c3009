/*
 * Builds a left-pointing arrow whose shaft ends in a full-height bar at the right edge, driven by
 * four adjustment values in 100000ths of the shorter side or of the width. computeGuides clamps
 * adj2 before adj1 and adj3 before adj4, because each later bound comes from an earlier clamped
 * value. It then stores the vertex coordinates in fields. getTextRect, getPaths, getGuides and
 * getConnectionSites only read those fields and bounds, so computeGuides must run before them.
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

public class FramePreset extends ShapeGeometry
{
	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	public static final String ADJ3_KEY = "adj3";
	public static final String ADJ4_KEY = "adj4";
	
	public static final double ADJ1_DEFAULT = 25000;
	public static final double ADJ2_DEFAULT = 25000;
	public static final double ADJ3_DEFAULT = 25000;
	public static final double ADJ4_DEFAULT = 64977;
	
	/**
	 * adj1 sets the shaft thickness, adj2 the head's half-height and adj3 the head length, all
	 * against the shorter side. adj4 sets the bar width against the width.
	 */
	private double adj1Value = ADJ1_DEFAULT;
	private double adj2Value = ADJ2_DEFAULT;
	private double adj3Value = ADJ3_DEFAULT;
	private double adj4Value = ADJ4_DEFAULT;
	
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;
	private double innerLeftX;
	private double rightInnerX;
	private double topOuterY;
	private double topInnerY;
	private double bottomInnerY;
	private double bottomOuterY;
	private double centerX;

	public FramePreset()
	{
		
	}
	
	public FramePreset(double adj1, double adj2, double adj3, double adj4)
	{
		this();
		adj1Value = adj1;
		adj2Value = adj2;
		adj3Value = adj3;
		adj4Value = adj4;
	}
	
	/**
	 * Each of the four keys is read separately, and an absent or null entry keeps its default.
	 */
	public FramePreset(Map<String, Double> maps)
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
		
		Double adj3 = maps.get(ADJ3_KEY);
		if (adj3 != null)
		{
			adj3Value = adj3;
		}
		
		Double adj4 = maps.get(ADJ4_KEY);
		if (adj4 != null)
		{
			adj4Value = adj4;
		}
	}
	
	@Override
	public void computeGuides()
	{
		double defaultValue = 50000;
		// This bound caps min(width, height)*adj2/100000 at height/2, so topOuterY never goes
		// below 0. For a 200 by 100 box it is 50000, and the default 25000 passes.
		maxAdj2 = height * defaultValue / Math.min(width, height);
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
		// the head's shaft may be at most twice the clamped head size
		maxAdj1 = adj2 * 2 / (double) 1;
		/* adj1: pin 0, adj1Value, maxAdj1 */
		double adj1;
		// Because adj1 is at most 2*adj2, the shaft's half-thickness min*adj1/200000 never exceeds
		// the head's half-height, so the shaft edges lie between the head edges. In the example
		// maxAdj1 is 50000 and adj1 stays 25000.
		if (adj1Value < 0)
		{
			adj1 = 0;
		}
		else if (adj1Value > maxAdj1)
		{
			adj1 = maxAdj1;
		}
		else
		{
			adj1 = adj1Value;
		}
		// maxAdj3 keeps innerLeftX at or below width; in the example it is 200000.
		maxAdj3 = width * 100000 / Math.min(width, height);
		/* adj3: pin 0, adj3Value, maxAdj3 */
		double adj3;
		if (adj3Value < 0)
		{
			adj3 = 0;
		}
		else if(adj3Value > maxAdj3)
		{
			adj3 = maxAdj3;
		}
		else
		{
			adj3 = adj3Value;
		}
		// This bound leaves room for the head: width*adj4/100000 can be at most width -
		// innerLeftX, so rightInnerX never falls left of innerLeftX. In the example it is 100000 -
		// 100*25000/200 = 87500, and the default 64977 passes.
		maxAdj4 = (double) 100000 - Math.min(width, height) * adj3 / width;
		/* adj4: pin 0, adj4Value, maxAdj4 */
		double adj4;
		if(adj4Value < 0)
		{
			adj4 = 0;
		}
		else if(adj4Value > maxAdj4)
		{
			adj4 = maxAdj4;
		}
		else
		{
			adj4 = adj4Value;
		}
		// The example gives innerLeftX 25, topOuterY 25, topInnerY 37.5, bottomInnerY 62.5 and
		// bottomOuterY 75.
		innerLeftX = Math.min(width, height) * adj3 / 100000;
		topOuterY = height / 2 - Math.min(width, height) * adj2 / 100000;
		double hB = Math.min(width, height);
		topInnerY = height / 2 - hB * adj1 / 200000;
		bottomInnerY = height / 2 + hB * adj1 / 200000;
		bottomOuterY = height / 2 + hB * adj2 / 100000;
		// rightInnerX = 200 - 200*64977/100000 ≈ 70.05, and centerX, the middle of the bar, is
		// about 135.02.
		rightInnerX = width - width * adj4 / 100000;
		centerX = (rightInnerX + width) / 2;
	}
	
	@Override
	public Rect2 getTextRect()
	{
		 // The text box covers the bar from rightInnerX to the right edge over the full height;
		 // the example truncates it to (70, 0, 200, 100).
		 return new Rect2((int)rightInnerX, 0, (int)width, (int)height);
	}

	@Override
	public List<GeometryPath> getPaths()
	{
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		// The path runs from the point to the head's top, along the shaft top to the bar, around
		// the bar's outer corners, back along the shaft bottom and down to the head's bottom.
		path.addCommand(new MoveTo(0,height / 2));
		path.addCommand(new LineTo(innerLeftX,topOuterY));
		path.addCommand(new LineTo(innerLeftX,topInnerY));
		path.addCommand(new LineTo(rightInnerX,topInnerY));
		path.addCommand(new LineTo(rightInnerX, 0));
		path.addCommand(new LineTo(width,0));
		path.addCommand(new LineTo(width, height));
		path.addCommand(new LineTo(rightInnerX,height));
		path.addCommand(new LineTo(rightInnerX,bottomInnerY));
		path.addCommand(new LineTo(innerLeftX,bottomInnerY));
		path.addCommand(new LineTo(innerLeftX, bottomOuterY));
		path.addCommand(new ClosePath());
		paths.add(path);
		return paths;
	}
	
	public List<AdjustHandle> getGuides()
	{
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Handles report raw values, and their limits come from the last computeGuides, so adj1's
		// limit follows the clamped adj2 and adj4's follows the clamped adj3.
		XYAdjustHandle adj1 = new XYAdjustHandle(innerLeftX,innerLeftX);
		adj1.setYValue(adj1Value);
		adj1.setMinY((double) 0);
		adj1.setMaxY(maxAdj1);
		list.add(adj1);
		XYAdjustHandle adj2 = new XYAdjustHandle((double)0,(double)0);
		adj2.setYValue(adj2Value);
		adj2.setMinY((double) 0);
		adj2.setMaxY(maxAdj2);
		list.add(adj2);
		XYAdjustHandle adj3 = new XYAdjustHandle(innerLeftX,innerLeftX);
		adj3.setXValue(adj3Value);
		adj3.setMinX((double) 0);
		adj3.setMaxX(maxAdj3);
		list.add(adj3);
		XYAdjustHandle adj4 = new XYAdjustHandle(rightInnerX, rightInnerX);
		adj4.setXValue(adj4Value);
		adj4.setMinX((double) 0);
		adj4.setMaxX(maxAdj4);
		list.add(adj4);
		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The top and bottom sites sit at centerX on the bar; the other two are at the point and
		// at the middle of the right edge.
		list.add(new ConnectionSite(5400*3000, centerX, 0));
		list.add(new ConnectionSite(5400*2000, 0, height / 2));
		list.add(new ConnectionSite(5400*1000, centerX, height));
		list.add(new ConnectionSite(0, width, height / 2));
		return list;
	}
}
