/*
 * Draws a fixed closed polygon of 28 vertices that has no adjustment values. getPaths gives the
 * vertices in a 21600 by 21600 space. computeGuides scales ten of those coordinates to the shape's
 * width and height, and getTextRect and getConnectionSites read only those scaled fields, so
 * computeGuides must run before them.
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

public class Star30Preset extends ShapeGeometry
{
	/**
	 * The top and bottom point fields hold both coordinates because their vertices, (9722, 1887)
	 * and (11612, 18842), lie inside the box rather than on its edge.
	 */
	private double topPointX;
	private double topPointY;
	private double leftPointY;
	private double bottomPointX;
	private double bottomPointY;
	private double rightPointY;
	private double leftNotchX;
	private double topNotchY;
	private double rightNotchX;
	private double bottomNotchY;

	@Override
	public void computeGuides()
	{
		// For a 216 by 108 shape, topPointX = 216*9722/21600 = 97.22 and topPointY =
		// 108*1887/21600 = 9.435.
		topPointX = width * 9722 / 21600;
		leftNotchX = width * 5372 / 21600;
		bottomPointX = width * 11612 / 21600;
		rightNotchX = width * 14640 / 21600;
		topPointY = height * 1887 / 21600;
		topNotchY = height * 6382 / 21600;
		leftPointY = height * 12877 / 21600;
		bottomPointY = height * 18842 / 21600;
		bottomNotchY = height * 15935 / 21600;
		rightPointY = height * 6645 / 21600;
	}
	
	@Override
	public Rect2 getTextRect()
	{
		// The notch fields come from the vertices (5372, 7817), (8550, 6382), (14640, 14350) and
		// (12180, 15935). At 216 by 108 the box truncates to (53, 31, 146, 79).
		return new Rect2((int)leftNotchX, (int)topNotchY, (int)rightNotchX, (int)bottomNotchY);
	}

	@Override
	public List<GeometryPath> getPaths()
	{
		List<GeometryPath> paths = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		// One MoveTo and 27 LineTo commands give 28 vertices, which ClosePath joins back to the
		// start.
		path.setWidth((double)21600);
		path.setHeight((double)21600);
		path.addCommand(new MoveTo(11462,4342));
		path.addCommand(new LineTo(14790,0));
		path.addCommand(new LineTo(14525,5777));
		path.addCommand(new LineTo(18007,3172));
		path.addCommand(new LineTo(16380,6532));
		path.addCommand(new LineTo(21600,6645));
		path.addCommand(new LineTo(16985,9402));
		path.addCommand(new LineTo(18270,11290));
		path.addCommand(new LineTo(16380,12310));
		path.addCommand(new LineTo(18877,15632));
		path.addCommand(new LineTo(14640,14350));
		path.addCommand(new LineTo(14942,17370));
		path.addCommand(new LineTo(12180,15935));
		path.addCommand(new LineTo(11612,18842));
		path.addCommand(new LineTo(9872,17370));
		path.addCommand(new LineTo(8700,19712));
		path.addCommand(new LineTo(7527,18125));
		path.addCommand(new LineTo(4917,21600));
		path.addCommand(new LineTo(4805,18240));
		path.addCommand(new LineTo(1285,17825));
		path.addCommand(new LineTo(3330,15370));
		path.addCommand(new LineTo(0,12877));
		path.addCommand(new LineTo(3935,11592));
		path.addCommand(new LineTo(1172,8270));
		path.addCommand(new LineTo(5372,7817));
		path.addCommand(new LineTo(4502,3625));
		path.addCommand(new LineTo(8550,6382));
		path.addCommand(new LineTo(9722,1887));
		path.addCommand(new ClosePath());
		
		paths.add(path);
		
		return paths;
	}
	
	public List<AdjustHandle> getGuides()
	{
		// The list is empty because there are no adjustment values.
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The left and right sites lie on the box edges at (0, leftPointY) and (width,
		// rightPointY). The angle values are 16200000, 10800000, 5400000 and 0.
		list.add(new ConnectionSite(5400*3000, topPointX, topPointY));
		list.add(new ConnectionSite(5400*2000, 0, leftPointY));
		list.add(new ConnectionSite(5400*1000, bottomPointX, bottomPointY));
		list.add(new ConnectionSite(0, width, rightPointY));
		return list;
	}
}
