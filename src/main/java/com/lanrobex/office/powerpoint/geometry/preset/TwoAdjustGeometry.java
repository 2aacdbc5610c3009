/*
 * Computes two equal-width horizontal bars placed symmetrically about the shape's vertical middle,
 * with adj1 setting each bar's thickness and adj2 the gap between them. computeGuides clamps adj1,
 * derives adj2's cap from it, and stores edge and midpoint coordinates that the text rectangle,
 * path, handles and connection sites read, so it must run after any size or adjust change.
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
 * Two horizontal bars, one above the other.
 */
public class TwoAdjustGeometry extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";

    public static final double DEFAULT_ADJ1 = 23520.0;
    public static final double DEFAULT_ADJ2 = 11760.0;

    /**
     * Raw adjust values; only local copies are clamped.
     */
    private double adjust1 = DEFAULT_ADJ1;
    private double adjust2 = DEFAULT_ADJ2;

    /**
     * Cap for adj2 kept from the last computeGuides call and reused as the second handle's
     * maximum.
     */
    private double adj2Max;
    private double leftX;
    private double rightX;
    private double topY;
    private double innerTopY;
    private double topMidY;
    private double bottomMidY;
    private double innerBottomY;
    private double bottomY;

    public TwoAdjustGeometry(double adjust1, double adjust2) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
    }

    public TwoAdjustGeometry(Map<String, Double> adjusts) {
        this();
        Double d = adjusts.get(ADJ1_KEY);
        if (d != null)
            this.adjust1 = d;
        d = adjusts.get(ADJ2_KEY);
        if (d != null)
            this.adjust2 = d;
    }

    public TwoAdjustGeometry() {
    }

    @Override
    public void computeGuides() {
        double adj1;
        if (adjust1 < 0)
            adj1 = 0D;
        else if (adjust1 > 36745D)
            adj1 = 36745D;
        else
            adj1 = adjust1;

        // Two bars of adj1 each plus the gap adj2 must fit in 100000, so adj2Max = 100000 - 2 *
        // adj1; the default adj1 of 23520 gives 52960, leaving the default adj2 of 11760
        // unchanged.
        adj2Max = (100000 - 0 - 2 * adj1) / 1.0;
        double adj2;
        if (adjust2 < 0)
            adj2 = 0D;
        else if (adjust2 > adj2Max)
            adj2 = adj2Max;
        else
            adj2 = adjust2;

        // adj1or is a full bar thickness while adj2or is half the gap; with height = 100000 and
        // the defaults, innerTopY = 44120, innerBottomY = 55880, topY = 20600 and bottomY = 79400.
        double adj1or = height * adj1 / 100000.0;
        double adj2or = height * adj2 / 200000.0;
        double adj3or = (width * 73490.0 / 200000.0);
        innerTopY = height / 2.0 + (0 - adj2or);
        innerBottomY = height / 2.0 + (adj2or - 0);
        topY = innerTopY + (0 - adj1or);
        bottomY = innerBottomY + (adj1or - 0);
        leftX = width / 2.0 + (0 - adj3or);
        rightX = width / 2.0 + (adj3or - 0);
        // Vertical centres of each bar, used for the side connection sites; with the example
        // numbers these are 32360 and 67640.
        topMidY = (topY + innerTopY) / 2D;
        bottomMidY = (innerBottomY + bottomY) / 2D;
    }

    @Override
    public Rect2 getTextRect() {
        // The text spans from the top of the upper bar to the bottom of the lower bar, gap
        // included.
        return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> result = new ArrayList<GeometryPath>();
        GeometryPath p;
        p = new GeometryPath();
        // Each bar is its own closed rectangle, so the gap between them lies outside the outline.
        p.addCommand(new MoveTo(leftX, topY));
        p.addCommand(new LineTo(rightX, topY));
        p.addCommand(new LineTo(rightX, innerTopY));
        p.addCommand(new LineTo(leftX, innerTopY));
        p.addCommand(new ClosePath());
        p.addCommand(new MoveTo(leftX, innerBottomY));
        p.addCommand(new LineTo(rightX, innerBottomY));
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
        h.setMinY(0D);
        h.setMaxY(36745D);
        result.add(h);
        h = new XYAdjustHandle(width, width);
        h.setAdjustY(adjust2);
        h.setMinY(0D);
        h.setMaxY(adj2Max);
        result.add(h);

        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Each bar has a right and a left site at its vertical centre, plus one site at the top
        // edge midpoint and one at the bottom edge midpoint.
        result.add(new ConnectionSite(0D, rightX, topMidY));
        result.add(new ConnectionSite(0D, rightX, bottomMidY));
        result.add(new ConnectionSite(5400000, width / 2D, bottomY));
        result.add(new ConnectionSite(10800000, leftX, topMidY));
        result.add(new ConnectionSite(10800000, leftX, bottomMidY));
        result.add(new ConnectionSite(16200000D, width / 2D, topY));

        return result;
    }

}
