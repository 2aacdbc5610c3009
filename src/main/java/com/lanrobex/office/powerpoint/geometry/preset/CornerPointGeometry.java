/*
 * Draws a quarter-ellipse wedge with radii equal to the full width and height, with its right
 * angle at the bottom-right of the box. It has no adjust values. layout() only caches the point at
 * 225 degrees on that ellipse, and getTextRect() uses that point as the top-left of the text area.
 * Call layout() after sizing and before getTextRect().
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import java.util.ArrayList;
import java.util.List;

public class CornerPointGeometry extends ShapeGeometry {

	private double tipX;
	private double tipY;

	@Override
	public void layout() {
		// The cosine and sine of 225 degrees are both about -0.7071, so the point lies back along
		// the diagonal from (width, height).
		double dx1 = width * Math.cos(Math.toRadians(225));
		double dy1 = height * Math.sin(Math.toRadians(225));
		tipX = width + 0 * width + 0 * height + dx1;
		// With a width of 100 and a height of 80, the tip is about (29.29, 23.43).
		tipY = height + 0 * width + 0 * height + dy1;

	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) tipX, (int) tipY, (int) width, (int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> pathList = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();
		path.add(new MoveTo(0, height));
		// Starting at 180 degrees from (0, height) and sweeping 90 degrees, the arc ends at
		// (width, 0). The line then returns to the corner, which closes the wedge.
		path.add(new ArcTo(width, height, 1.08e7, 5.4e6));
		path.add(new LineTo(width, height));
		path.add(new ClosePath());
		pathList.add(path);
		return pathList;
	}

	public List<AdjustHandle> getHandles() {
		// Returns a new empty list on each call, because the shape has nothing to adjust.
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getGuides() {
		List<ConnectionSite> guides = new ArrayList<ConnectionSite>();
		// The two connection sites are the midpoints of the right edge and the bottom edge, the
		// two straight sides of the wedge.
		guides.add(new ConnectionSite(0, width, height / 2));
		guides.add(new ConnectionSite(5400000, width / 2, height));
		return guides;
	}
	
}
