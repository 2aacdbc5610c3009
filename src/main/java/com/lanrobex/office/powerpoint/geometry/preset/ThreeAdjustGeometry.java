/*
 * Computes a centred horizontal bar plus two arc outlines, one above it and one mirrored below,
 * from three adjust values. computeGuides clamps them in a fixed order because each cap depends on
 * the earlier ones: adj1, then adj3, then adj2. Its caps and coordinates are kept in fields that
 * the text rectangle, path, handles and connection sites read, so it must run after any size or
 * adjust change.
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

/**
 * Horizontal bar with a circle above and below it.
 */
public class ThreeAdjustGeometry extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";

    public static final double DEFAULT_ADJ1 = 23520.0;
    public static final double DEFAULT_ADJ2 = 5880.0;
    public static final double DEFAULT_ADJ3 = 11760.0;

    /**
     * Raw values as supplied; only local copies are clamped, so these can lie outside the handle
     * ranges.
     */
    private double adjust1 = DEFAULT_ADJ1;
    private double adjust2 = DEFAULT_ADJ2;
    private double adjust3 = DEFAULT_ADJ3;

    private double adj3Max;
    private double adj2Max;
    private double offset;
    private double topY;
    private double bottomY;
    private double topInnerY;
    private double topOuterY;
    private double bottomOuterY;
    private double leftX;
    private double rightX;
    private double centerX;

    public ThreeAdjustGeometry(double adjust1, double adjust2, double adjust3) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
    }

    public ThreeAdjustGeometry(Map<String, Double> adjusts) {
        this();
        Double d = adjusts.get(ADJ1_KEY);
        if (d != null)
            this.adjust1 = d;
        d = adjusts.get(ADJ2_KEY);
        if (d != null)
            this.adjust2 = d;
        d = adjusts.get(ADJ3_KEY);
        if (d != null)
            this.adjust3 = d;
    }

    public ThreeAdjustGeometry() {
    }

    @Override
    public void computeGuides() {

        double adj1;
        if (adjust1 < 1000D)
            adj1 = 1000D;
        else if (adjust1 > 36745D)
            adj1 = 36745D;
        else
            adj1 = adjust1;

        // adj3 is capped at a quarter of what 73490 leaves after adj1 and at width * 36745 /
        // height; with the default adj1 of 23520 and a square shape the cap is min(12492.5, 36745)
        // = 12492.5, so the default 11760 passes.
        adj3Max = Math.min(((0 - adj1) + 73490) / 4D, width * 36745D / height);
        double adj3;
        if (adjust3 < 1000D)
            adj3 = 1000D;
        else if (adjust3 > adj3Max)
            adj3 = adj3Max;
        else
            adj3 = adjust3;

        // adj2 gets what remains of 73490 after four times adj3 and adj1; with the defaults that
        // is 73490 - 47040 - 23520 = 2930, so the default adj2 of 5880 is clamped to 2930.
        adj2Max = (-4.0 * adj3) / 1.0 + 73490 - adj1;
        double adj2;
        if (adjust2 < 0)
            adj2 = 0D;
        else if (adjust2 > adj2Max)
            adj2 = adj2Max;
        else
            adj2 = adjust2;

        // With width = height = 100000 and those values: offset = 11760, topY = 38240, bottomY =
        // 61760, topInnerY = 23550, topOuterY = 11790, bottomOuterY = 88210, leftX = 13255, rightX
        // = 86745, centerX = 38240.
        double adj1or = height * adj1 / 200000.0;
        offset = (height * adj3) / 100000.0;
        double adj2or = (width * 73490.0 / 200000.0);
        topY = 0 + (height / 2.0 - adj1or);
        bottomY = height / 2.0 + (adj1or - 0);
        double tmpd = height * adj2 / 100000.0;
        topInnerY = topY + (0 - (offset + tmpd - 0));
        topOuterY = topInnerY + (0 - offset);
        // bottomOuterY mirrors topOuterY about the vertical middle, placing the lower arc
        // symmetrically to the upper one.
        bottomOuterY = height + (0 - topOuterY);
        leftX = width / 2.0 + (0 - adj2or);
        rightX = width / 2.0 + (adj2or - 0);

        centerX = width / 2.0 + (0 - offset);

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
        p.addCommand(new MoveTo(width / 2.0, topOuterY));
        // Both arcs use offset as horizontal and vertical radius, and each outline is closed
        // before the next MoveTo starts another.
        double hr = offset;
        double vr = offset;
        p.addCommand(new ArcTo(hr, vr, 16200000D, 21600000d));
        p.addCommand(new ClosePath());
        p.addCommand(new MoveTo(width / 2.0, bottomOuterY));
        hr = offset;
        vr = offset;
        p.addCommand(new ArcTo(hr, vr, 5400000D, 21600000D));
        p.addCommand(new ClosePath());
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
        h.setAdjustY(adjust1);
        h.setMinY(1000D);
        h.setMaxY(36745D);
        result.add(h);
        // The second and third handles take their maximums, adj2Max and adj3Max, from the last
        // computeGuides call.
        h = new XYAdjustHandle(width, width);
        h.setAdjustY(adjust2);
        h.setMinY(0D);
        h.setMaxY(adj2Max);
        result.add(h);
        h = new XYAdjustHandle(centerX, centerX);
        h.setAdjustX(adjust3);
        h.setMinX(1000D);
        h.setMaxX(adj3Max);
        result.add(h);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Sites sit at the midpoints of the bar's right and left edges and at the outermost arc
        // points, topOuterY and bottomOuterY, on the centre line.
        result.add(new ConnectionSite(0D, rightX, height / 2D));
        result.add(new ConnectionSite(5400000, width / 2D, bottomOuterY));
        result.add(new ConnectionSite(10800000, leftX, height / 2D));
        result.add(new ConnectionSite(16200000D, width / 2D, topOuterY));
        return result;
    }
}
