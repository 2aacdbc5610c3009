/*
 * Computes a horizontally centred rectangular bar whose height comes from one adjust value and
 * whose width is a fixed share of the shape width. computeGuides clamps the adjust value and
 * stores the four edges, which getTextRect, getPathList and getConnectionSites then read, so it
 * must run after any size or adjust change.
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

/**
 * A single horizontal bar.
 */
public class OneAdjustGeometry extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";

    public static final double DEFAULT_ADJ1 = 23520.0;

    /**
     * Holds the value as supplied; clamping happens only in a local copy inside computeGuides, so
     * this field can lie outside 0..100000.
     */
    private double adjust1 = DEFAULT_ADJ1;

    private double leftX;
    private double rightX;
    private double topY;
    private double bottomY;

    public OneAdjustGeometry(double adjust1) {
        this();
        this.adjust1 = adjust1;
    }

    public OneAdjustGeometry(Map<String, Double> adjusts) {
        this();
        // A missing adj1 entry leaves DEFAULT_ADJ1 in place.
        Double d = adjusts.get(ADJ1_KEY);
        if (d != null)
            this.adjust1 = d;
    }

    public OneAdjustGeometry() {
    }

    @Override
    public void computeGuides() {

        // Clamping to 0..100000 means the bar height, height * adj1 / 100000, ranges from nothing
        // up to the full shape height.
        double adj1;
        if (adjust1 < 0)
            adj1 = 0;
        else if (adjust1 > 100000.0)
            adj1 = 100000.0;
        else
            adj1 = adjust1;

        // Example with width = height = 100000 and adj1 = 23520: adj1or = 11760, so topY = 38240
        // and bottomY = 61760; adj2or = 36745, so leftX = 13255 and rightX = 86745, a bar 73490
        // units wide.
        double adj1or = height * adj1 / 200000.0;
        double adj2or = (width * 73490.0 / 200000.0);
        topY = height / 2.0 + (0 - adj1or);
        bottomY = height / 2.0 + (adj1or - 0);
        leftX = width / 2.0 + (0 - adj2or);
        rightX = width / 2.0 + (adj2or - 0);
    }

    @Override
    public Rect2 getTextRect() {
        return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> result = new ArrayList<GeometryPath>();
        GeometryPath p;
        p = new GeometryPath();
        p.addCommand(new MoveTo(leftX, topY));
        p.addCommand(new LineTo(rightX, topY));
        p.addCommand(new LineTo(rightX, bottomY));
        p.addCommand(new LineTo(leftX, bottomY));
        p.addCommand(new ClosePath());
        result.add(p);

        return result;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> result = new ArrayList<AdjustHandle>();
        XYAdjustHandle h;
        h = new XYAdjustHandle(0D, 0D);
        // The handle carries the unclamped adjust1 together with the same 0..100000 range that
        // computeGuides enforces.
        h.setAdjustY(adjust1);
        h.setMinY(0D);
        h.setMaxY(100000.0D);
        result.add(h);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Sites sit at the midpoints of the bar's right, bottom, left and top edges.
        result.add(new ConnectionSite(0D, rightX, height / 2D));
        result.add(new ConnectionSite(5400000, width / 2D, bottomY));
        result.add(new ConnectionSite(10800000, leftX, height / 2D));
        result.add(new ConnectionSite(16200000D, width / 2D, topY));
        return result;
    }
}
