/*
 * Builds a three-path outline whose y values are measured up from height rather than down from
 * zero. calculate() clamps adj1 to 0..33333 and adj2 to 25000..75000, then fills the fields that
 * getPaths, getTextRect, getAdjustHandles and getGuides read. calculate() must therefore run after
 * the size is set and before those calls. The first path is a filled, unstroked outline, the
 * second fills two small closed regions with DarkenLess shading, and the third traces the outline
 * in another order with no shading and adds four separate segments.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MirroredAdjustPathGeometry extends ShapeGeometry
{
    public static final String ADJ1_NAME = "adj1";
    public static final String ADJ2_NAME = "adj2";

    /**
     * Defaults used when no value or map entry is given; both lie inside the clamped ranges.
     */
    public static final double DEFAULT_ADJ1_VALUE = 16667;
    public static final double DEFAULT_ADJ2_VALUE = 50000;

    /**
     * Raw values as supplied, stored unclamped; geometry uses clamped copies, and the handles
     * receive these raw values.
     */
    private double adj1Value;
    private double adj2Value;

    /**
     * Recomputed by each calculate(). lowerRightX and lowerOffsetX are derived from height, like
     * the other fields from arcOffsetY to midY, and they are used as y coordinates in getPaths.
     */
    private double arcOffsetY;
    private double cutHeight;
    private double arcRadius;
    private double lowerY;
    private double midY;
    private double lowerRightX;
    private double insetX;
    private double leftX;
    private double rightX;
    private double innerLeftX;
    private double innerRightX;
    private double lowerLeftX;
    private double lowerInnerX;
    private double tipX;
    private double outerRightX;
    private double lowerOffsetX;

	public MirroredAdjustPathGeometry(){
        adj1Value = DEFAULT_ADJ1_VALUE;
        adj2Value = DEFAULT_ADJ2_VALUE;
    }

	/**
	 * this() assigns the defaults first, and they are then overwritten; no range check happens
	 * until calculate().
	 */
	public MirroredAdjustPathGeometry(double adj1, double adj2){
		this();
        adj1Value = adj1;
        adj2Value = adj2;
    }

    /**
     * Only adj1 and adj2 are read, and a missing key or null value keeps the default; a null map
     * throws NullPointerException at the first get.
     */
    public MirroredAdjustPathGeometry(Map<String, Double> adjustValues) {
        this();

        Double adj = (Double) adjustValues.get(ADJ1_NAME);
        if (adj != null) {
            adj1Value = adj;
        }

        adj = (Double) adjustValues.get(ADJ2_NAME);
        if (adj != null) {
            adj2Value = adj;
        }
    }

    @Override
	public void calculate() {
        // Clamps local copies, so for example an adj1Value of -5 is used as 0 and an adj2Value of
        // 90000 as 75000, while the fields keep the given values.
        double adj1 = adj1Value;
        if (adj1 < 0)
            adj1 = 0;
        else if (adj1 > 33333)
            adj1 = 33333;
        double adj2 = adj2Value;
        if (adj2 < 25000)
            adj2 = 25000;
        else if (adj2 > 75000)
            adj2 = 75000;

        final double left = 0;
        final double top = 0;
        insetX = left + width - width / 8;
        // With width 800 and adj2 50000: leftX 200, rightX 600, innerLeftX 225, innerRightX 575,
        // lowerLeftX 300, lowerInnerX 500, tipX 275 and outerRightX 525.
        leftX = left + width / 2 - (adj2 * width) / 200000;
        rightX = left + (adj2 * width) / 200000 + width / 2;
        innerLeftX = leftX + width / 32 - left;
        innerRightX = left + rightX - width / 32;
        lowerLeftX = leftX + left + width / 8;
        lowerInnerX = rightX + left - width / 8;
        tipX = top + lowerLeftX - width / 32;
        outerRightX = top + lowerInnerX + width / 32;
        // Measured up from the bottom: height 600 and adj1 16667 give arcOffsetY ≈ 550.0,
        // cutHeight ≈ 500.0 and lowerY ≈ 100.0.
        arcOffsetY =  top + height - (adj1 * height) / 200000;
        cutHeight = top + height - (adj1 * height) / 100000;
        lowerY = top + (adj1 * height) / 100000 - top;
        // midY lies halfway between lowerY and height (≈ 350.0), so the side notches sit inside
        // the lower band.
        midY = top + 1 * (lowerY + height) / 2;
        arcRadius = (adj1 * height) / 400000;
        // lowerRightX is one arcRadius above the bottom (≈ 575.0) and lowerOffsetX one arcRadius
        // above arcOffsetY (≈ 525.0).
        lowerRightX = top + height - arcRadius;
        lowerOffsetX = top + arcOffsetY - arcRadius;
    }


    @Override
	public Rect2 getTextRect() {
        // Spans leftX..rightX and 0..cutHeight after int truncation, giving 200, 0, 600 and 499 in
        // the example.
        return new Rect2((int) leftX, 0, (int) rightX, (int) cutHeight);
    }

    @Override
	public List<GeometryPath> getPaths(){
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();

		// path slice #1
		GeometryPath slice1 = new GeometryPath();
		slice1.setExtrusionOk(false);
		slice1.setStroked(false);
		// Starts at the bottom-left corner, runs along the bottom through four arcs to (width,
		// height), then notches in at (insetX, midY) and back up through the top arcs to the left
		// notch.
		slice1.addCommand(new MoveTo(0, height));
		slice1.addCommand(new LineTo(tipX, height));
		// Every arc uses width/32 and arcRadius as its first two arguments; only the last two
		// values differ between calls.
		slice1.addCommand(new ArcTo(width/32, arcRadius, 5400000, -10800000));
		slice1.addCommand(new LineTo(innerLeftX, arcOffsetY));
		slice1.addCommand(new ArcTo(width/32,arcRadius, 5400000, 10800000));
		slice1.addCommand(new LineTo(innerRightX, cutHeight));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 16200000, 10800000));
		slice1.addCommand(new LineTo(outerRightX, arcOffsetY));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 16200000, -10800000));
		slice1.addCommand(new LineTo(width, height));
		slice1.addCommand(new LineTo(insetX, midY));
		slice1.addCommand(new LineTo(width, lowerY));
		slice1.addCommand(new LineTo(rightX, lowerY));
		// The segment rises from lowerY to y = arcRadius so that the following arc can meet the
		// top edge at innerLeftX.
		slice1.addCommand(new LineTo(rightX, arcRadius));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 0, -5400000));
		slice1.addCommand(new LineTo(innerLeftX, 0));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 16200000, -5400000));
		slice1.addCommand(new LineTo(leftX, lowerY));
		slice1.addCommand(new LineTo(0, lowerY));
		slice1.addCommand(new LineTo(width/8, midY));
		slice1.addCommand(new ClosePath());

		paths.add(slice1);

		// path slice #2
		GeometryPath slice2 = new GeometryPath();
		slice2.setExtrusionOk(false);
		slice2.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
		slice2.setStroked(false);
		// Two separately closed pieces, at lowerLeftX and lowerInnerX, each running from y =
		// lowerRightX to cutHeight through two arcs.
		slice2.addCommand(new MoveTo(lowerLeftX, lowerRightX));
		slice2.addCommand(new ArcTo(width /32, arcRadius, 0, -5400000));
		slice2.addCommand(new LineTo(innerLeftX, arcOffsetY));
		slice2.addCommand(new ArcTo(width/32, arcRadius, 5400000, 10800000));
		slice2.addCommand(new LineTo(lowerLeftX, cutHeight));
		slice2.addCommand(new ClosePath());
        slice2.addCommand(new MoveTo(lowerInnerX, lowerRightX));
		slice2.addCommand(new ArcTo(width/32,arcRadius,  10800000, 5400000));
		slice2.addCommand(new LineTo(innerRightX, arcOffsetY));
		slice2.addCommand(new ArcTo(width/32, arcRadius, 5400000, -10800000));
		slice2.addCommand(new LineTo(lowerInnerX, cutHeight));
        slice2.addCommand(new ClosePath());

		paths.add(slice2);

		// path slice #3
		GeometryPath slice3 = new GeometryPath();
		slice3.setExtrusionOk(false);
		slice3.setShadeMode(GeometryPath.ShadeMode.None);
		// Traced in a different order from the first path: up the left notch first, across the
		// top, down the right notch and back along the bottom arcs to the start.
		slice3.addCommand(new MoveTo(0, height));
		slice3.addCommand(new LineTo(width/8, midY));
		slice3.addCommand(new LineTo(0, lowerY));
		slice3.addCommand(new LineTo(leftX, lowerY));
		slice3.addCommand(new LineTo(leftX, arcRadius));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 10800000, 5400000));
		slice3.addCommand(new LineTo(innerRightX, 0));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 16200000, 5400000));
		// Two identical LineTo calls follow, and both end at (rightX, lowerY).
		slice3.addCommand(new LineTo(rightX, lowerY));
		slice3.addCommand(new LineTo(rightX, lowerY));
		slice3.addCommand(new LineTo(width, lowerY));
		slice3.addCommand(new LineTo(insetX, midY));
		slice3.addCommand(new LineTo(width, height));
		slice3.addCommand(new LineTo(outerRightX, height));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 5400000, 10800000));
		slice3.addCommand(new LineTo(innerRightX, arcOffsetY));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 5400000, -10800000));
		slice3.addCommand(new LineTo(innerLeftX, cutHeight));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 16200000, -10800000));
		slice3.addCommand(new LineTo(tipX, arcOffsetY));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 16200000, 10800000));
		slice3.addCommand(new ClosePath());

		// Each MoveTo/LineTo pair adds an open vertical segment at lowerLeftX, lowerInnerX, leftX
		// and rightX, beginning away from the previous segment's end.
		slice3.addCommand(new MoveTo(lowerLeftX, cutHeight));
		slice3.addCommand(new LineTo(lowerLeftX, lowerRightX));
		slice3.addCommand(new MoveTo(lowerInnerX, lowerRightX));
		slice3.addCommand(new LineTo(lowerInnerX, cutHeight));
		slice3.addCommand(new MoveTo(leftX, lowerOffsetX));
		slice3.addCommand(new LineTo(leftX, lowerY));
		slice3.addCommand(new MoveTo(rightX, lowerY));
		slice3.addCommand(new LineTo(rightX, lowerOffsetX));

		paths.add(slice3);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // Carries the raw adj1Value on Y with the range 0..33333, constructed with width/2 and
        // cutHeight.
        XYAdjustHandle handle = new XYAdjustHandle(width/2, cutHeight);
        handle.setYAdjustValue(adj1Value);
        handle.setMinY(0.0);
        handle.setMaxY(33333.0);
        handles.add(handle);

        // Carries the raw adj2Value on X with the range 25000..75000, constructed with leftX and
        // 0.
        handle = new XYAdjustHandle(leftX, 0);
        handle.setXAdjustValue(adj2Value);
        handle.setMinX(25000.0);
        handle.setMaxX(75000.0);
        handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getGuides() {
		ArrayList<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// Four sites: the top centre, the left notch point, (width/2, cutHeight) and the right
		// notch point.
		sites.add(new ConnectionSite(16200000, width / 2, 0));
		sites.add(new ConnectionSite(10800000, width / 8, midY));
		sites.add(new ConnectionSite(5400000, width /2 , cutHeight));
		sites.add(new ConnectionSite(0, insetX, midY));

		return sites;
	}
}
