/*
 * Lays out an upward arrow head and stem standing on a full-width band along the bottom,
 * controlled by four guides. layout clamps each guide against a bound that depends on the size and
 * on a guide clamped earlier, then stores the bounds and derived coordinates in fields. getPaths
 * traces one closed polygon from those fields, and getTextRect covers the band. getAdjustHandles
 * and getConnectionSites read the same fields, so layout must run before any getter and again
 * after a size change.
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

public class FourStepShape extends ShapeGeometry {
	public static final String adj1Key = "adj1";
	public static final String adj2Key = "adj2";
	public static final String adj3Key = "adj3";
	public static final String adj4Key = "adj4";

	/**
	 * Default guide values for the shape.
	 */
	public static final double defaultAdj1 = 25000;
	public static final double defaultAdj2 = 25000;
	public static final double defaultAdj3 = 25000;
	public static final double defaultAdj4 = 64977;

	/**
	 * Raw guide values; layout clamps local copies only, so the handles report these unclamped
	 * values.
	 */
	private double adj1 = defaultAdj1;
	private double adj2 = defaultAdj2;
	private double adj3 = defaultAdj3;
	private double adj4 = defaultAdj4;

	private double leftX, rightX, outerLeftX, outerRightX, bottomY, innerY;

	/**
	 * Clamp bounds computed in layout and reused as the handle maxima.
	 */
	private double maxAdj1, maxAdj2, maxAdj3, maxAdj4;

	public FourStepShape() {
	}

	public FourStepShape(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Instantiates a new shape.
	 * 
	 * @param parameters
	 *            A map containing the shape-specific parameters.
	 */
	public FourStepShape(Map<String, Double> parameters) {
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

		Double adj3Parameter = parameters.get(adj3Key);
		if (adj3Parameter != null) {
			this.adj3 = adj3Parameter;
		}

		Double adj4Parameter = parameters.get(adj4Key);
		if (adj4Parameter != null) {
			this.adj4 = adj4Parameter;
		}
	}

	@Override
	public void layout() {

		// Order matters here. adj1's bound is twice the clamped adj2, and adj4's bound shrinks as
		// the clamped adj3 grows, so adj2 and adj3 must be clamped first. Width and height must be
		// above zero, because each bound divides by their minimum.
		maxAdj2 = 50000.0 * width / Math.min(width, height);

		double adj2 = this.adj2 < 0 ? 0 : (this.adj2 > maxAdj2 ? maxAdj2 : this.adj2);

		maxAdj1 = 2.0 * adj2 * 1;

		double adj1 = this.adj1 < 0 ? 0 : (this.adj1 > maxAdj1 ? maxAdj1 : this.adj1);

		maxAdj3 = 100000.0 * height / Math.min(width, height);

		double adj3 = this.adj3 < 0 ? 0 : (this.adj3 > maxAdj3 ? maxAdj3 : this.adj3);

		maxAdj4 = 100000.0 - Math.min(width, height) * adj3 / height;

		double adj4 = this.adj4 < 0 ? 0 : (this.adj4 > maxAdj4 ? maxAdj4 : this.adj4);

		// Worked example with width 200, height 100 and the defaults: maxAdj2=100000 and
		// inset1=25; maxAdj1=50000 and inset2=12.5; maxAdj3=100000 and inset3=25; maxAdj4=75000
		// and inset4=64.977.
		double inset1 = (adj2 * Math.min(width, height) / 100000);
		double inset2 = (adj1 * Math.min(width, height) / 200000);
		double inset3 = (adj3 * Math.min(width, height) / 100000);
		double inset4 = (adj4 * height / 100000);

		// With those numbers the head spans x 75..125 and the stem spans x 87.5..112.5 around the
		// centre at 100.
		outerLeftX = (width + 0) / 2 + 0 - inset1;
		leftX = (width + 0) / 2 + 0 - inset2;

		rightX = (width + 0) / 2 + inset2 - 0;
		outerRightX = (width + 0) / 2 + inset1 - 0;

		innerY = inset3;

		// The band's top sits inset4 above the bottom edge, so in the example bottomY is 100 -
		// 64.977 = 35.023.
		bottomY = (height + 0) + 0 - inset4;
	}

	@Override
	public Rect2 getTextRect() {
		// Text goes in the band below bottomY across the full width; the int cast truncates 35.023
		// to 35.
		return new Rect2(0, (int) bottomY, (int) width, (int) height);
	}

	@Override
	public List<GeometryPath> getPaths() {
		List<GeometryPath> result = new ArrayList<GeometryPath>();
		GeometryPath path = new GeometryPath();

		// The vertices run from the band's left end up the stem's left side, out to the head's
		// left corner and to the apex at top centre. They then come back down the right side and
		// along the band's bottom edge.
		path.add(new MoveTo(0, bottomY));
		path.add(new LineTo(leftX, bottomY));
		path.add(new LineTo(leftX, innerY));
		path.add(new LineTo(outerLeftX, innerY));
		path.add(new LineTo(width / 2, 0));
		path.add(new LineTo(outerRightX, innerY));
		path.add(new LineTo(rightX, innerY));
		path.add(new LineTo(rightX, bottomY));
		path.add(new LineTo(width, bottomY));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));

		path.add(new ClosePath());

		result.add(path);
		return result;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Handles 1 and 2 move horizontally over 0..maxAdj1 and 0..maxAdj2; handles 3 and 4 move
		// vertically over 0..maxAdj3 and 0..maxAdj4.
		XYAdjustHandle a1 = new XYAdjustHandle(leftX, leftX);
		a1.setAdjX(adj1);
		a1.setMinX(0D);
		a1.setMaxX(maxAdj1);
		handles.add(a1);

		XYAdjustHandle a2 = new XYAdjustHandle(outerLeftX, outerLeftX);
		a2.setAdjX(adj2);
		a2.setMinX(0D);
		a2.setMaxX(maxAdj2);
		handles.add(a2);

		XYAdjustHandle a3 = new XYAdjustHandle(width, width);
		a3.setAdjY(adj3);
		a3.setMinY(0D);
		a3.setMaxY(maxAdj3);
		handles.add(a3);

		XYAdjustHandle a4 = new XYAdjustHandle(0, 0);
		a4.setAdjY(adj4);
		a4.setMinY(0D);
		a4.setMaxY(maxAdj4);
		handles.add(a4);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Sites sit at the apex, at both ends of the band's top edge and at the bottom middle.
		result.add(new ConnectionSite(270 * 60000, width / 2, 0));
		result.add(new ConnectionSite(180 * 60000, 0, bottomY));
		result.add(new ConnectionSite(90 * 60000, width / 2, height + 0));
		result.add(new ConnectionSite(0 * 60000, width + 0, bottomY));
		return result;
	}
}
