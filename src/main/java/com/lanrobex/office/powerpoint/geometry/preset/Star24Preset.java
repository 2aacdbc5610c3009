/*
 * Draws a fixed closed polygon of 24 vertices that has no adjustment values. getPaths gives the
 * vertices in a 21600 by 21600 space declared with setWidth and setHeight. computeGuides scales
 * eight of those same coordinates by width/21600 or height/21600, so that getTextRect and
 * getConnectionSites place them at the shape's size. It must therefore run before those two.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.common.Rect2;

public class Star24Preset extends ShapeGeometry
{
	/**
	 * Each field holds one scaled coordinate of a path vertex. The notch fields bound the text
	 * box, and the point fields place connection sites on the vertices that touch the box edges.
	 */
	private double leftNotchX;
	private double topNotchY;
	private double rightNotchX;
	private double bottomNotchY;
	private double topPointX;
	private double leftPointY;
	private double bottomPointX;
	private double rightPointY;

	@Override
	public void computeGuides()
	{
		// For a 216 by 216 shape the notch fields become 46.27, 63.2, 167.02 and 139.37, which
		// getTextRect truncates to (46, 63, 167, 139).
		leftNotchX = width * 4627 / 21600;
		topNotchY = height * 6320 / 21600;
		rightNotchX = width * 16702 / 21600;
		bottomNotchY = height * 13937 / 21600;
		topPointX = width * 14522 / 21600;
		leftPointY = height * 8615 / 21600;
		bottomPointX = width * 8485 / 21600;
		rightPointY = height * 13290 / 21600;
	}
	
	@Override
	public Rect2 getTextRect()
	{
		return new Rect2((int)leftNotchX, (int)topNotchY, (int)rightNotchX, (int)bottomNotchY);
	}

	@Override
	public List<GeometryPath> getPaths()
	{
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		path.setWidth((double)21600);
		path.setHeight((double)21600);
		// These coordinates match computeGuides; for example, (4627, 7617) supplies leftNotchX and
		// (14522, 0) supplies topPointX.
		path.addCommand(new MoveTo(10800, 5800));
		path.addCommand(new LineTo(14522, 0));
		path.addCommand(new LineTo(14155, 5325));
		path.addCommand(new LineTo(18380, 4457));
		path.addCommand(new LineTo(16702, 7315));
		path.addCommand(new LineTo(21097, 8137));
		path.addCommand(new LineTo(17607, 10475));
		path.addCommand(new LineTo(21600, 13290));
		path.addCommand(new LineTo(16837, 12942));
		path.addCommand(new LineTo(18145, 18095));
		path.addCommand(new LineTo(14020, 14457));
		path.addCommand(new LineTo(13247, 19737));
		path.addCommand(new LineTo(10532, 14935));
		path.addCommand(new LineTo(8485, 21600));
		path.addCommand(new LineTo(7715, 15627));
		path.addCommand(new LineTo(4762, 17617));
		path.addCommand(new LineTo(5667, 13937));
		path.addCommand(new LineTo(135, 14587));
		path.addCommand(new LineTo(3722, 11775));
		path.addCommand(new LineTo(0, 8615));
		path.addCommand(new LineTo(4627, 7617));
		path.addCommand(new LineTo(370, 2295));
		path.addCommand(new LineTo(7312, 6320));
		path.addCommand(new LineTo(8352, 2295));
		path.addCommand(new ClosePath());
		
		paths.add(path);
		
		return paths;
	}
	
	public List<AdjustHandle> getGuides()
	{
		// The list is empty because there are no adjustment values to drag.
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Each site lies where a vertex touches an edge of the box, so its x or y is 0, width or
		// height.
		list.add(new ConnectionSite(5400*3000, topPointX, 0));
		list.add(new ConnectionSite(5400*2000, 0, leftPointY));
		list.add(new ConnectionSite(5400*1000, bottomPointX, height));
		list.add(new ConnectionSite(0, width, rightPointY));
		return list;
	}
}
