/*
 * Builds one closed outline shaped like an L-shaped band with arrowheads at its left end and its
 * top end, from three adjust values and the inherited width and height. computeGuides must run
 * before the getters, which only read the guide fields it sets. The constructors keep the raw
 * adjust values. With the defaults on a 200 by 100 shape, the tips are at (0, 75) and (175, 0).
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

public class NotchedFrameShape extends ShapeGeometry {
    public static final String adj1Key = "adj1";
    public static final String adj2Key = "adj2";
    public static final String adj3Key = "adj3";
    public static final double defaultAdj1 = 25000.0;
    public static final double defaultAdj2 = 25000.0;
    public static final double defaultAdj3 = 25000.0;

    /**
     * Upper bound for adjust3: 100000 minus adj2Scaled.
     */
    private double adj3Max;
    private double yArcBottom;
    private double yArcTop;
    private double xArcLeft;
    private double xLeftEdge;
    private double yBottomEdge;
    private double xMid;
    private double yInner;
    private double yRightInner;
    private double xLeftInner;
    private double yBottomMid;
    private double xArcCenter;
    private double xArcStart;
    private double adjust2;
    private double adjust1;
    private double adjust3;
    /**
     * Twice the clamped adjust2; it bounds adjust1 and the first handle's range.
     */
    private double adj2Scaled;

    public NotchedFrameShape() {
        super();
        adjust1 = defaultAdj1;
        adjust2 = defaultAdj2;
        adjust3 = defaultAdj3;
    }

    /**
     * Only keys present with a non-null value replace a default; an empty map keeps all three
     * defaults.
     */
    public NotchedFrameShape(Map<String, Double> adjustMap) {
        this();
        Double val;
        val = adjustMap.get(adj1Key);
        if (val != null) {
            adjust1 = val;
        }
        val = adjustMap.get(adj2Key);
        if (val != null) {
            adjust2 = val;
        }
        val = adjustMap.get(adj3Key);
        if (val != null) {
            adjust3 = val;
        }
    }

    public NotchedFrameShape(double adjust1, double adjust2, double adjust3) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
    }

    // Clamps the adjust values and derives the guide coordinates used by the path.
    @Override
    public void computeGuides() {
        double calcAdj1;
        double calcAdj2;
        double calcAdj3;

        final double maxVal = 100000.0;

        // adjust2 is clamped first because adjust1's bound and adj3Max both derive from it; for
        // example, 30000 gives adj2Scaled 60000 and adj3Max 40000.
        double adjust2;
        if (this.adjust2 < 0.0) {
            adjust2 = 0.0;
        } else if (this.adjust2 > 50000.0) {
            adjust2 = 50000.0;
        } else {
            adjust2 = this.adjust2;
        }
        calcAdj2 = adjust2;

        adj2Scaled = calcAdj2 * 2.0 / 1.0;

        double adjust1;
        if (this.adjust1 < 0.0) {
            adjust1 = 0.0;
        } else if (this.adjust1 > adj2Scaled) {
            adjust1 = adj2Scaled;
        } else {
            adjust1 = this.adjust1;
        }
        calcAdj1 = adjust1;

        adj3Max = maxVal - adj2Scaled;

        double adjust3;
        if (this.adjust3 < 0.0) {
            adjust3 = 0.0;
        } else if (this.adjust3 > adj3Max) {
            adjust3 = adj3Max;
        } else {
            adjust3 = this.adjust3;
        }
        calcAdj3 = adjust3;

        // With defaults at 200 by 100: yInner 25, t7 50, so xLeftInner is 150 and yRightInner 50.
        // yInner also serves as the left arrowhead's x inset.
        yInner = Math.min(width, height) * calcAdj3 / maxVal;

        double t7 = Math.min(width, height) * calcAdj2 / 50000.0;

        xLeftInner = width + 0.0 - t7;
        yRightInner = height + 0.0 - t7;
        double t9 = Math.min(width, height) * calcAdj2 / maxVal;

        // t9 25 puts the top tip at xMid 175 and the left tip at yBottomMid 75.
        xMid = width + 0.0 - t9;
        yBottomMid = height + 0.0 - t9;
        double t19 = Math.min(width, height) * calcAdj1 / 200000.0;

        // t19 12.5 sets the band: the vertical arm spans x 162.5 to 187.5, and the horizontal arm
        // spans y 62.5 to 87.5.
        xLeftEdge = xMid + 0.0 - t19;
        xArcLeft = xMid + t19 - 0.0;
        yBottomEdge = yBottomMid + 0.0 - t19;
        yArcTop = yBottomMid + t19 - 0.0;
        // 12.5 * 25 / 25 = 12.5 in the example; this is the text rectangle's left edge.
        xArcStart = t19 * yInner / t9;
        // These midpoints are used only as connection sites: yArcBottom, used as an x, is (187.5 +
        // 25) / 2 = 106.25; xArcCenter, used as a y, is (25 + 87.5) / 2 = 56.25.
        yArcBottom = (xArcLeft + yInner) / 2.0;
        xArcCenter = (yInner + yArcTop) / 2.0;
    }

    /**
     * The positions come from the last computeGuides call; the adjust values reported are the raw
     * fields.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle ah1 = new XYAdjustHandle(xLeftEdge, yBottomEdge);
        ah1.setYAdjust(adjust1);
        ah1.setYMin(0.0);
        ah1.setYMax(adj2Scaled);
        ret.add(ah1);

        XYAdjustHandle ah2 = new XYAdjustHandle(xLeftInner, 0.0);
        ah2.setXAdjust(adjust2);
        ah2.setXMin(0.0);
        ah2.setXMax(50000.0);
        ret.add(ah2);

        XYAdjustHandle ah3 = new XYAdjustHandle(xLeftEdge, yInner);
        ah3.setYAdjust(adjust3);
        ah3.setYMin(0.0);
        ah3.setYMax(adj3Max);
        ret.add(ah3);
        return ret;
    }

    /**
     * Eight sites: both tips, the base corners of each arrowhead, and the midpoints of the band's
     * bottom and right edges.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(16200000.0, xMid, 0.0));
        ret.add(new ConnectionSite(10800000.0, xLeftInner, yInner));
        ret.add(new ConnectionSite(16200000.0, yInner, yRightInner));
        ret.add(new ConnectionSite(10800000.0, 0.0, yBottomMid));
        ret.add(new ConnectionSite(5400000.0, yInner, height));
        ret.add(new ConnectionSite(5400000.0, yArcBottom, yArcTop));
        ret.add(new ConnectionSite(0.0, xArcLeft, xArcCenter));
        ret.add(new ConnectionSite(0.0, width, yInner));
        return ret;
    }

    @Override
    public Rect2 getTextRect() {
        // In the example, truncation gives 12, 62, 175, 87.
        return new Rect2((int) xArcStart, (int) yBottomEdge, (int) xMid, (int) yArcTop);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> ret = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // Traced from the left tip: left head, along the band's top, up the vertical arm to the
        // top head, down its right side, then back along the band's bottom. No fill or stroke
        // flags are set.
        path.add(new MoveTo(0.0, yBottomMid));
        path.add(new LineTo(yInner, yRightInner));
        path.add(new LineTo(yInner, yBottomEdge));
        path.add(new LineTo(xLeftEdge, yBottomEdge));
        path.add(new LineTo(xLeftEdge, yInner));
        path.add(new LineTo(xLeftInner, yInner));
        path.add(new LineTo(xMid, 0.0));
        path.add(new LineTo(width, yInner));
        path.add(new LineTo(xArcLeft, yInner));
        path.add(new LineTo(xArcLeft, yArcTop));
        path.add(new LineTo(yInner, yArcTop));
        path.add(new LineTo(yInner, height));
        path.add(new ClosePath());

        ret.add(path);
        return ret;
    }
}
