/*
 * Builds an arc-shaped outline from two adjustment values and exposes it as fill and outline
 * paths, a text box, adjust handles and connection sites. The values come from the two-number
 * constructor or from a map under ADJ1_KEY and ADJ2_KEY, and otherwise stay at their defaults.
 * computeGuides clamps them and stores the derived radius and offsets in fields, and all four
 * getters read those fields. So computeGuides must run after width and height are set and before
 * any getter; until then the fields hold zero.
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

public class BlockArcPreset extends ShapeGeometry
{
	public static final String ADJ1_KEY = "adj1";
	public static final String ADJ2_KEY = "adj2";
	
	public static final double ADJ1_DEFAULT = 8333;
	public static final double ADJ2_DEFAULT = 50000;
	
	/**
	 * Raw adjustment values in 100000ths: adj1 scales the shorter side into the radius and adj2
	 * scales the height into heightOffset. They stay unclamped, and computeGuides clamps local
	 * copies.
	 */
	private double adj1Value = ADJ1_DEFAULT;
	private double adj2Value = ADJ2_DEFAULT;
	
	/**
	 * Upper bound for adj1, set by computeGuides and reused as the first handle's limit.
	 */
	private double maxAdj1;
	private double radius;
	private double heightOffset;
	private double rightInnerX;
	private double topInnerY;
	private double bottomInnerY;
	private double leftInnerY;

	public BlockArcPreset()
	{
		
	}
	
	public BlockArcPreset(double adj1, double adj2)
	{
		this();
		adj1Value = adj1;
		adj2Value = adj2;
	}
	
	/**
	 * Keys that are missing or mapped to null keep their defaults, and any other keys are ignored;
	 * a null map throws NullPointerException.
	 */
	public BlockArcPreset(Map<String, Double> maps)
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
		double adj2;
		// adj2 is pinned to 0..100000 first because maxAdj1 below is derived from it.
		if(adj2Value < 0)
		{
			adj2 = 0;
		} else if(adj2Value > 100000)
		{
			adj2 = 100000;
		} else
		{
			adj2 = adj2Value;
		}
		
		double adj1;
		// maxAdj1 is half of the smaller of adj2 and 100000-adj2, scaled by height over the
		// shorter side. For width 200, height 100 and adj2 50000 it is 50000/2*100/100 = 25000, so
		// the default adj1 of 8333 passes unchanged. With adj2 at 0 or 100000 the bound is 0.
		maxAdj1 = Math.min((double) 100000 - adj2, adj2) * 1/ (double)2 * height / Math.min(width, height);
		if(adj1Value < 0)
		{
			adj1 = 0;
		}
		else if (adj1Value > maxAdj1) {
			adj1 = maxAdj1;
		}
		else
		{
			adj1 = adj1Value;
		}
		// In that example radius = 100*8333/100000 ≈ 8.33 and heightOffset = 100*50000/100000 =
		// 50, so leftInnerY ≈ 58.33.
		radius = (Math.min(width, height) * adj1) / (double) 100000;
		heightOffset = (height * adj2) / (double) 100000;
		leftInnerY = heightOffset + radius;
		
		// offsets of the arcs' 45 degree points
		double a1 = width / 2 * Math.cos(Math.toRadians(45));
		double a2 = radius * Math.sin(Math.toRadians(45));
		
		// Continuing the example, a1 = 100*cos 45° ≈ 70.71 and a2 ≈ 5.89, giving rightInnerX ≈
		// 129.29, topInnerY ≈ 2.44 and bottomInnerY ≈ 97.56.
		rightInnerX = width - a1;
		topInnerY = radius - a2;
		bottomInnerY = height + a2 - radius;
	}
	
	@Override
	public Rect2 getTextRect()
	{
		 // Each cast to int truncates toward zero, so the example yields 129, 2, 200 and 97.
		 return new Rect2((int)rightInnerX, (int)topInnerY, (int)width, (int)bottomInnerY);
	}

	@Override
	public List<GeometryPath> getPaths()
	{
		// Both paths get the same move, arc and line commands, in the same order.
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		// The first path, held in openPath, ends with ClosePath and is marked not stroked and
		// excluded from extrusion.
		GeometryPath openPath = new GeometryPath();
		openPath.setExtrusionOk(false);
		openPath.setStroked(false);
		openPath.addCommand(new MoveTo(width,height));
		openPath.addCommand(new ArcTo(width / 2, radius, 5400000, 5400000));
		openPath.addCommand(new LineTo(width / 2, leftInnerY));
		openPath.addCommand(new ArcTo(width / 2, radius, 0, -5400000));
		openPath.addCommand(new ArcTo(width / 2, radius, 5400000, -5400000));
		openPath.addCommand(new LineTo(width/2, radius));
		openPath.addCommand(new ArcTo(width / 2, radius, 10800000, 5400000));
		openPath.addCommand(new ClosePath());
		paths.add(openPath);
		// The second, held in closePath, keeps the default stroke but sets shade mode None and has
		// no ClosePath, so its outline stops where the last arc ends.
		GeometryPath closePath = new GeometryPath();
		closePath.setShadeMode(GeometryPath.ShadeMode.None);
		closePath.addCommand(new MoveTo(width,height));
		closePath.addCommand(new ArcTo(width / 2, radius, 5400000, 5400000));
		closePath.addCommand(new LineTo(width / 2, leftInnerY));
		closePath.addCommand(new ArcTo(width / 2, radius, 0, -5400000));
		closePath.addCommand(new ArcTo(width / 2, radius, 5400000, -5400000));
		closePath.addCommand(new LineTo(width / 2, radius));
		closePath.addCommand(new ArcTo(width / 2, radius, 10800000, 5400000));
		paths.add(closePath);
		return paths;
	}
	
	public List<AdjustHandle> getGuides()
	{
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle reports the raw adj1Value rather than the clamped one, and its limit is
		// maxAdj1 from the last computeGuides.
		XYAdjustHandle adj1 = new XYAdjustHandle(width / 2, (double) width / 2);
		adj1.setYValue(adj1Value);
		adj1.setMinY((double) 0);
		adj1.setMaxY(maxAdj1);
		list.add(adj1);
		
		XYAdjustHandle adj2 = new XYAdjustHandle((double)0,(double)0);
		adj2.setYValue(adj2Value);
		adj2.setMinY((double) 0);
		// This limit matches the 0..100000 range that computeGuides pins adj2 to.
		adj2.setMaxY((double)100000);
		list.add(adj2);
		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The angle arguments work out to 5400000, 10800000 and 16200000, the same units as the
		// ArcTo angles. The middle site lies on the left edge at heightOffset.
		list.add(new ConnectionSite(5400*1000, width, 0));
		list.add(new ConnectionSite(5400*2000, 0, heightOffset));
		list.add(new ConnectionSite(5400*3000, width, height));
		return list;
	}
}
