/*
 * Builds an upward arrow: a triangular head spanning the full width, sitting on a centred shaft
 * that reaches the bottom edge. adj1 sets the shaft width and adj2 the head height. layout clamps
 * both guides and stores the coordinates in fields that every getter reads. It must therefore run
 * before getPaths, getTextRect, getAdjustHandles or getConnectionSites.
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

public class UpArrowGeometry extends ShapeGeometry {
	public static final String adj1Key = "adj1";
	public static final String adj2Key = "adj2";
	/**
	 * Default guide values for the shape.
	 */
	public static final double defaultAdj1 = 50000;
	public static final double defaultAdj2 = 50000;
	/**
	 * Raw guides; only local copies are clamped, so the handles report these values.
	 */
	private double adj1 = defaultAdj1;
	private double adj2 = defaultAdj2;
	private double inset2x, inset2y;
	private double leftX, rightX, cornerY, innerY, maxAdj2;

	public UpArrowGeometry() {
	}

	public UpArrowGeometry(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Instantiates a new shape.
	 * 
	 * @param parameters
	 *            A map containing the shape-specific parameters.
	 */
	public UpArrowGeometry(Map<String, Double> parameters) {
		this();
		// Each key missing from the map keeps its default.
		Double adj1Parameter = parameters.get(adj1Key);
		if (adj1Parameter != null) {
			this.adj1 = adj1Parameter;
		}

		Double adj2Parameter = parameters.get(adj2Key);
		if (adj2Parameter != null) {
			this.adj2 = adj2Parameter;
		}
	}

	@Override
	public void layout() {
		// adj2's bound lets the head reach the full height: at maxAdj2, the head height min(width,
		// height)·adj2/100000 equals height. Width and height must be above zero.
		maxAdj2 = 100000 * (height + 0) / Math.min((width + 0), (height + 0));
		double adj1 = this.adj1 < 0 ? 0 : (this.adj1 > 100000 ? 100000 : this.adj1);
		double adj2 = this.adj2 < 0 ? 0 : (this.adj2 > maxAdj2 ? maxAdj2 : this.adj2);

		// Example with width 100, height 200 and the defaults: maxAdj2=200000, the head height is
		// 50 so cornerY=50, and the shaft spans x 25..75.
		inset2x = Math.min(width + 0, height + 0) * adj2 / 100000;
		inset2y = Math.min(width + 0, height + 0) * adj2 / 100000;
		cornerY = inset2y + 0 - 0;
		leftX = (width + 0) / 2 + 0 - (width + 0) * adj1 / 200000;
		rightX = (width + 0) / 2 + (width + 0) * adj1 / 200000 - 0;
		// innerY is where the head's slanted left edge, running from (0, cornerY) to (width/2, 0),
		// crosses x=leftX. In the example that is 50 - 25·50/50 = 25, and the text box starts
		// there.
		innerY = cornerY - leftX * inset2x / ((width + 0) / 2) - 0;
	}

	@Override
	public Rect2 getTextRect() {
		return new Rect2((int) leftX, (int) innerY, (int) rightX, (int) (height + 0));
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> result = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();

		path.add(new MoveTo(0, cornerY));
		path.add(new LineTo(leftX, cornerY));
		path.add(new LineTo(leftX, height));
		path.add(new LineTo(rightX, height));
		path.add(new LineTo(rightX, cornerY));
		path.add(new LineTo(width, cornerY));
		path.add(new LineTo(width / 2, 0));
		path.add(new ClosePath());

		result.add(path);
		return result;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The first handle moves horizontally over 0..100000, and the second moves vertically over
		// 0..maxAdj2.
		XYAdjustHandle a = new XYAdjustHandle(leftX, cornerY);
		a.setAdjX(adj1);
		a.setMinX(0D);
		a.setMaxX(100000D);
		handles.add(a);

		XYAdjustHandle a2 = new XYAdjustHandle(0, cornerY);
		a2.setAdjY(adj2);
		a2.setMinY(0D);
		a2.setMaxY(maxAdj2);
		handles.add(a2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Sites sit at the tip, at both head corners and at the bottom middle.
		result.add(new ConnectionSite(270 * 60000, width / 2, 0));
		result.add(new ConnectionSite(180 * 60000, 0, cornerY));
		result.add(new ConnectionSite(90 * 60000, width / 2, height + 0));
		result.add(new ConnectionSite(0, width + 0, cornerY));
		return result;
	}
}
