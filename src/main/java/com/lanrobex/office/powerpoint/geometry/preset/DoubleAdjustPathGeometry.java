/*
 * Builds a three-path outline from two adjust values. calculate() clamps adj1 to 0..33333 and adj2
 * to 25000..75000, then derives x positions from width and adj2 and y positions from height and
 * adj1, storing them in fields. getPaths, getTextRect, getAdjustHandles and getGuides only read
 * those fields, so calculate() must run after the size is set and before they are called, or they
 * read whatever the last calculate() left. The first path is a filled, unstroked outline, the
 * second fills two small closed regions with DarkenLess shading, and the third retraces the
 * outline unshaded and adds four separate segments.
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

public class DoubleAdjustPathGeometry extends ShapeGeometry
{
    public static final String ADJ1_NAME = "adj1";
    public static final String ADJ2_NAME = "adj2";

    /**
     * Defaults used when no value or map entry is given; both lie inside the ranges calculate()
     * clamps to.
     */
    public static final double DEFAULT_ADJ1_VALUE = 16667;
    public static final double DEFAULT_ADJ2_VALUE = 50000;

    /**
     * Raw values as supplied, stored unclamped: geometry uses clamped local copies, while
     * getAdjustHandles passes these raw values on.
     */
    private double adj1Value;
    private double adj2Value;

    /**
     * Recomputed by every calculate(). Fields from insetX through outerRightX, lowerInnerY
     * included, are measured along the width; arcOffsetY, cutHeight, arcRadius, lowerY, midY,
     * lowerOffsetY and lowerRightY are measured along the height.
     */
    private double arcOffsetY;
    private double cutHeight;
    private double arcRadius;
    private double lowerY;
    private double midY;
    private double lowerOffsetY;
    private double lowerRightY;
    private double insetX;
    private double leftX;
    private double rightX;
    private double innerLeftX;
    private double innerRightX;
    private double innerMidX;
    private double lowerInnerY;
    private double tipX;
    private double outerRightX;

	public DoubleAdjustPathGeometry(){
        adj1Value = DEFAULT_ADJ1_VALUE;
        adj2Value = DEFAULT_ADJ2_VALUE;
    }

	/**
	 * this() assigns the defaults first, and they are then overwritten here; no range check
	 * happens until calculate().
	 */
	public DoubleAdjustPathGeometry(double adj1, double adj2){
		this();
        adj1Value = adj1;
        adj2Value = adj2;
    }

    /**
     * Only the keys adj1 and adj2 are read, and any other entries are ignored. A missing key or a
     * null value keeps the default, and a null map throws NullPointerException at the first get.
     */
    public DoubleAdjustPathGeometry(Map<String, Double> adjustValues) {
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
        // Clamping works on local copies so the stored values stay as given; for example, an
        // adj1Value of 40000 is used as 33333 and an adj2Value of 10000 as 25000.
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

        // left and top are fixed at zero, so every coordinate is relative to the shape's own
        // origin.
        final double left = 0;
        final double top = 0;
        insetX = left + width - width / 8;
        // leftX and rightX sit symmetrically about width/2, adj2*width/100000 apart: width 800 and
        // adj2 50000 give 400 - 200 = 200 and 200 + 400 = 600.
        leftX = left + width / 2 - (adj2 * width) / 200000;
        rightX = left + (adj2 * width) / 200000 + width / 2;
        // Inner positions step inward from leftX and rightX by width/32 or width/8: with width 800
        // this gives innerLeftX 225, innerRightX 575, innerMidX 300 and lowerInnerY 500.
        innerLeftX = leftX + width / 32 - left;
        innerRightX = left + rightX - width / 32;
        innerMidX = leftX + left + width / 8;
        lowerInnerY = rightX + left - width / 8;
        // tipX and outerRightX lie width/32 outward of innerMidX and lowerInnerY, at 275 and 525
        // in the same example.
        tipX = top + innerMidX - width / 32;
        outerRightX = top + lowerInnerY + width / 32;
        // Vertical values scale with adj1 and height: height 600 and adj1 16667 give arcOffsetY ≈
        // 50.0, cutHeight ≈ 100.0, lowerY ≈ 500.0 and arcRadius ≈ 25.0.
        arcOffsetY = top + (adj1 * height) / 200000;
        cutHeight = top + (adj1 * height) / 100000;
        lowerY = top + height - cutHeight;
        // midY is half of lowerY, not of height, so it sits midway in the band from 0 to lowerY, ≈
        // 250.0 in the example.
        midY = top + 1 * lowerY / 2;
        arcRadius = (adj1 * height) / 400000;
        // lowerRightY is one arcRadius above the bottom and lowerOffsetY one arcRadius below
        // cutHeight; with adj1 = 0, arcRadius and cutHeight are both zero and every arc has zero
        // vertical radius.
        lowerRightY = top + height - arcRadius;
        lowerOffsetY = top + cutHeight - arcRadius;
    }


    @Override
	public Rect2 getTextRect() {
        // Passes leftX, cutHeight, rightX and height, each truncated by the int cast; the example
        // sizes give 200, 100, 600 and 600.
        return new Rect2((int) leftX, (int) cutHeight, (int) rightX, (int) height);
    }

    @Override
	public List<GeometryPath> getPaths(){
		// A fresh list is built on every call from the current fields, so the result reflects the
		// last calculate().
		ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();

		// path slice #1
		GeometryPath slice1 = new GeometryPath();
		slice1.setExtrusionOk(false);
		slice1.setStroked(false);
		// The outline runs from the top-left corner along the top through four arcs, down the
		// right side, along the lower band and back up the left side.
		slice1.addCommand(new MoveTo(0, 0));
		slice1.addCommand(new LineTo(tipX, 0 ));
		// Every arc in all three paths uses width/32 and arcRadius as its first two arguments;
		// only the last two values differ.
		slice1.addCommand(new ArcTo(width/32, arcRadius, 16200000, 10800000));
		slice1.addCommand(new LineTo(innerLeftX, arcOffsetY));
		slice1.addCommand(new ArcTo(width/32,arcRadius, 16200000, -10800000));
		slice1.addCommand(new LineTo(innerRightX, cutHeight));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 5400000, -10800000));
		slice1.addCommand(new LineTo(outerRightX, arcOffsetY));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 5400000, 10800000));
		slice1.addCommand(new LineTo(width, 0));
        // The points (width, 0), (insetX, midY) and (width, lowerY) cut a notch into the right
        // edge, and the points (0, lowerY) and (width/8, midY) cut the matching notch on the left
        // before the path closes.
        slice1.addCommand(new LineTo(insetX, midY));
        slice1.addCommand(new LineTo(width, lowerY));
		slice1.addCommand(new LineTo(rightX, lowerY));
		slice1.addCommand(new LineTo(rightX, lowerRightY));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 0, 5400000));
		slice1.addCommand(new LineTo(innerLeftX, height));
		slice1.addCommand(new ArcTo(width/32, arcRadius, 5400000, 5400000));
		slice1.addCommand(new LineTo(leftX, lowerY));
		slice1.addCommand(new LineTo(0, lowerY));
		slice1.addCommand(new LineTo(width/8, midY));
		slice1.addCommand(new ClosePath());

		paths.add(slice1);

		// path slice #2
		GeometryPath slice2 = new GeometryPath();
		slice2.setExtrusionOk(false);
		// Two separately closed pieces, one starting at innerMidX and one at lowerInnerY, each
		// bounded by two arcs between y = arcRadius and y = cutHeight.
		slice2.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
		slice2.setStroked(false);
		slice2.addCommand(new MoveTo(innerMidX, arcRadius));
		slice2.addCommand(new ArcTo(width /32, arcRadius, 0, 5400000));
		slice2.addCommand(new LineTo(innerLeftX, arcOffsetY));
		slice2.addCommand(new ArcTo(width/32, arcRadius, 16200000, -10800000));
		slice2.addCommand(new LineTo(innerMidX, cutHeight));
		slice2.addCommand(new ClosePath());
        slice2.addCommand(new MoveTo(lowerInnerY, arcRadius));
		slice2.addCommand(new ArcTo(width/32,arcRadius,  10800000, -5400000));
		slice2.addCommand(new LineTo(innerRightX, arcOffsetY));
		slice2.addCommand(new ArcTo(width/32, arcRadius, 16200000, 10800000));
		slice2.addCommand(new LineTo(lowerInnerY, cutHeight));
        slice2.addCommand(new ClosePath());

		paths.add(slice2);

		// path slice #3
		GeometryPath slice3 = new GeometryPath();
		slice3.setExtrusionOk(false);
		// Stroked is left unset here, unlike the first two paths; the outline commands repeat
		// those of the first path exactly.
		slice3.setShadeMode(GeometryPath.ShadeMode.None);
		slice3.addCommand(new MoveTo(0, 0));
		slice3.addCommand(new LineTo(tipX, 0));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 16200000, 10800000));
		slice3.addCommand(new LineTo(innerLeftX, arcOffsetY));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 16200000, -10800000));
		slice3.addCommand(new LineTo(innerRightX, cutHeight));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 5400000, -10800000));
		slice3.addCommand(new LineTo(outerRightX, arcOffsetY));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 5400000, 10800000));
		slice3.addCommand(new LineTo(width, 0));
		slice3.addCommand(new LineTo(insetX, midY));
		slice3.addCommand(new LineTo(width, lowerY));
		slice3.addCommand(new LineTo(rightX, lowerY));
		slice3.addCommand(new LineTo(rightX, lowerRightY));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 0, 5400000));
		slice3.addCommand(new LineTo(innerLeftX, height));
		slice3.addCommand(new ArcTo(width/32, arcRadius, 5400000, 5400000));
		slice3.addCommand(new LineTo(leftX, lowerY));
		slice3.addCommand(new LineTo(0, lowerY));
		slice3.addCommand(new LineTo(width/8, midY));
		slice3.addCommand(new ClosePath());

		// Each MoveTo/LineTo pair adds an open vertical segment, at innerMidX, lowerInnerY, leftX
		// and rightX in turn, beginning away from the previous segment's end.
		slice3.addCommand(new MoveTo(innerMidX, arcRadius));
		slice3.addCommand(new LineTo(innerMidX, cutHeight));
		slice3.addCommand(new MoveTo(lowerInnerY, cutHeight));
		slice3.addCommand(new LineTo(lowerInnerY, arcRadius));
		slice3.addCommand(new MoveTo(leftX, lowerY));
		slice3.addCommand(new LineTo(leftX, lowerOffsetY));
		slice3.addCommand(new MoveTo(rightX, lowerOffsetY));
		slice3.addCommand(new LineTo(rightX, lowerY));

		paths.add(slice3);

		return paths;
	}

	public List<AdjustHandle> getAdjustHandles() {
		ArrayList<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // Carries the raw adj1Value on Y with the range 0..33333, the same bounds calculate()
        // clamps to; it is constructed with width/2 for both arguments.
        XYAdjustHandle handle = new XYAdjustHandle(width/2, width/2);
        handle.setYAdjustValue(adj1Value);
        handle.setMinY(0.0);
        handle.setMaxY(33333.0);
        handles.add(handle);

        // Carries the raw adj2Value on X with the range 25000..75000, constructed with leftX for
        // both arguments.
        handle = new XYAdjustHandle(leftX, leftX);
        handle.setXAdjustValue(adj2Value);
        handle.setMinX(25000.0);
        handle.setMaxX(75000.0);
        handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getGuides() {
		ArrayList<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// Four sites, at (width/2, cutHeight), the left notch point (width/8, midY), the bottom
		// centre and the right notch point (insetX, midY).
		sites.add(new ConnectionSite(16200000, width / 2, cutHeight));
		sites.add(new ConnectionSite(10800000, width / 8, midY));
		sites.add(new ConnectionSite(5400000, width /2 , height));
		sites.add(new ConnectionSite(0, insetX, midY));

		return sites;
	}
}
