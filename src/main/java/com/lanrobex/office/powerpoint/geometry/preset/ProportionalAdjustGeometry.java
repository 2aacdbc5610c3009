/*
 * Builds one closed seven-point outline: a horizontal band centred on height/2 that runs from x =
 * 0 to leftX, followed by a point that reaches (width, height/2) and spans the full height at
 * leftX. calculate() clamps adj1 to 0..100000 and adj2 to 0..maxAdj, then stores leftX, topY, midX
 * and bottomY. getPaths, getTextRect, getAdjustHandles and getGuides only read those fields, so
 * calculate() must run before them.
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

public class ProportionalAdjustGeometry extends ShapeGeometry
{
    public static final String ADJ1_NAME = "adj1";
    public static final String ADJ2_NAME = "adj2";

    public static final double DEFAULT_ADJ1_VALUE = 50000;
    public static final double DEFAULT_ADJ2_VALUE = 50000;

    private double adj1Value;
    private double adj2Value;
    /**
     * Upper bound for adj2, recomputed from the aspect ratio on every calculate() and also reused
     * as the second handle's maximum.
     */
    private double maxAdj;

    private double leftX;
    private double topY;
    private double midX;
    private double bottomY;

    public ProportionalAdjustGeometry(){
        adj1Value = DEFAULT_ADJ1_VALUE;
        adj2Value = DEFAULT_ADJ2_VALUE;
    }

    /**
     * this() assigns the defaults first, and they are then overwritten; no range check happens
     * until calculate().
     */
    public ProportionalAdjustGeometry(double adj1,double adj2){
        this();
        adj1Value = adj1;
        this.adj2Value = adj2;
    }

    /**
     * Only adj1 and adj2 are read, and a missing key or null value keeps the default; a null map
     * throws NullPointerException at the first get.
     */
    public ProportionalAdjustGeometry(Map<String, Double> adjustValues) {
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
        // maxAdj is chosen so that dx can never exceed width: at adj2 = maxAdj, dx = width and
        // leftX = 0. With width 800 and height 400, min is 400 and maxAdj is 200000.
        maxAdj = 100000 * width / Math.min(width, height);
        double adj1 = adj1Value;
        if (adj1 < 0)
            adj1 = 0;
        else if (adj1 > 100000)
            adj1 = 100000;
        double adj2 = adj2Value;
        if (adj2 < 0)
            adj2 = 0;
        else if (adj2 > maxAdj)
            adj2 = maxAdj;

        // With width 800, height 400 and adj2 50000, dx = 50000 * 400 / 100000 = 200, so leftX =
        // 600.
        double dx = (adj2 * Math.min(width, height)) / 100000.0D;

        leftX = width - dx;
        // With adj1 50000, the band is 200 tall around y = 200, so topY = 100 and bottomY = 300.
        topY = height / 2.0 - (adj1 * height) / 200000.0;
        bottomY = height / 2.0 + (adj1 * height) / 200000.0;
        // midX is where the edge from (leftX, 0) to (width, height/2) reaches y = topY: 600 + 100
        // * 200 / 200 = 700 in the example.
        midX = leftX + (topY * dx) / (height / 2.0);
    }

    @Override
	public Rect2 getTextRect()
    {
        // Spans from x = 0 to midX and from topY to bottomY after int truncation, giving 0, 100,
        // 700 and 300 in the example.
        return new Rect2(0,(int)topY, (int)midX, (int)bottomY);
    }

    @Override
    public List<GeometryPath> getPaths()
    {
        ArrayList<GeometryPath> paths = new ArrayList<GeometryPath>();

        // main shape
        GeometryPath mainPath = new GeometryPath();

        mainPath.addCommand(new MoveTo(0.0, topY));
        mainPath.addCommand(new LineTo(leftX, topY));
        mainPath.addCommand(new LineTo(leftX, 0.0));
        mainPath.addCommand(new LineTo(width, height / 2.0));
        mainPath.addCommand(new LineTo(leftX, height));
        mainPath.addCommand(new LineTo(leftX, bottomY));
        mainPath.addCommand(new LineTo(0, bottomY));
        mainPath.addCommand(new ClosePath());

        paths.add(mainPath);

        return paths;
    }

	public List<AdjustHandle> getAdjustHandles()
	{
		ArrayList<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        // Carries the raw adj1Value on Y with the range 0..100000, constructed at (0, 0).
        XYAdjustHandle handle = new XYAdjustHandle(0, 0);
        handle.setYAdjustValue(adj1Value);
        handle.setMinY(0.0);
        handle.setMaxY(100000.0);
        handles.add(handle);

        // Carries the raw adj2Value on X with the range 0..maxAdj; the maximum is taken from the
        // last calculate().
        handle = new XYAdjustHandle(leftX, leftX);
        handle.setXAdjustValue(adj2Value);
        handle.setMinX(0.0);
        handle.setMaxX(maxAdj);
        handles.add(handle);

		return handles;
	}

	public List<ConnectionSite> getGuides()
    {
		ArrayList<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        // Four sites: the top and bottom points at leftX, the middle of the left edge, and the tip
        // at (width, height/2).
        sites.add(new ConnectionSite(16200000, leftX, 0));
        sites.add(new ConnectionSite(10800000, 0, height / 2.0));
        sites.add(new ConnectionSite(5400000, leftX, height));
        sites.add(new ConnectionSite(0, width, height / 2.0));

		return sites;
	}
}
