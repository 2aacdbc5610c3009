/*
 * Builds one closed outline shaped like a T-shaped band with three arrowheads, pointing left, up
 * and right, from three adjust values and the inherited width and height. computeGuides must run
 * before the getters, since they only read the guide fields it fills. The constructors store the
 * adjust values unclamped. With the defaults on a 200 by 100 shape, the tips are at (0, 75), (100,
 * 0) and (200, 75).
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

public class BracketFrameShape extends ShapeGeometry {
    public static final String adj1Key = "adj1";
    public static final String adj2Key = "adj2";
    public static final String adj3Key = "adj3";
    public static final double defaultAdj1 = 25000.0;
    public static final double defaultAdj2 = 25000.0;
    public static final double defaultAdj3 = 25000.0;

    /**
     * Upper bound for adjust3: half of 100000 minus adj2Scaled.
     */
    private double adj3Max;
    private double xLeftArc;
    private double yBottomArc;
    private double xRightEdge;
    private double yTopEdge;
    private double xTextRight;
    private double yTopInner;
    private double xCenterRight;
    private double xLeftInner;
    private double xRightInner;
    private double yBottomRight;
    private double xCenterLeft;
    private double xBottom;
    private double adjust2;
    private double adjust1;
    private double adjust3;
    /**
     * Twice the clamped adjust2; it bounds adjust1 in computeGuides and the first handle's range.
     */
    private double adj2Scaled;

    public BracketFrameShape() {
        super();
        adjust1 = defaultAdj1;
        adjust2 = defaultAdj2;
        adjust3 = defaultAdj3;
    }

    /**
     * Only keys present with a non-null value replace a default; an empty map keeps all three
     * defaults.
     */
    public BracketFrameShape(Map<String, Double> adjustMap) {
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

    public BracketFrameShape(double adjust1, double adjust2, double adjust3) {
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
        // example, 30000 gives adj2Scaled 60000 and adj3Max 20000.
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

        adj3Max = (maxVal - adj2Scaled) * 1.0 / 2.0;

        double adjust3;
        if (this.adjust3 < 0.0) {
            adjust3 = 0.0;
        } else if (this.adjust3 > adj3Max) {
            adjust3 = adj3Max;
        } else {
            adjust3 = this.adjust3;
        }
        calcAdj3 = adjust3;

        // With defaults at 200 by 100: yBottomArc 25, t7 25, t17 12.5. yBottomArc serves both as
        // the left arrowhead's x inset and as the top arrowhead's base height.
        yBottomArc = Math.min(width, height) * calcAdj3 / maxVal;
        double t7 = Math.min(width, height) * calcAdj2 / maxVal;
        xLeftInner = width / 2.0 + 0.0 - t7;
        xCenterRight = width / 2.0 + t7 - 0.0;
        double t17 = Math.min(width, height) * calcAdj1 / 200000.0;
        xLeftArc = width / 2.0 + 0.0 - t17;
        xCenterLeft = width / 2.0 + t17 - 0.0;
        xRightEdge = width + 0.0 - yBottomArc;
        // getPaths uses xBottom as a y coordinate: height minus twice t7, which is 50 in the
        // example, giving the upper base corners of the side arrowheads.
        xBottom = height + 0.0 - Math.min(width, height) * calcAdj2 / 50000.0;
        yTopEdge = height + 0.0 - t7;
        // yTopInner 62.5 and yBottomRight 87.5 are the band's top and bottom edges in the example.
        yTopInner = yTopEdge + 0.0 - t17;
        yBottomRight = yTopEdge + t17 - 0.0;
        // The guard avoids 0/0 when t7 is zero; clamping then also forces t17 to zero, so the
        // inset is zero. In the example it is 12.5 * 25 / 25 = 12.5.
        xTextRight = t7 == 0.0 ? 0.0 : t17 * yBottomArc / t7;
        xRightInner = width + 0.0 - xTextRight;
    }

    /**
     * The positions come from the last computeGuides call; the adjust values reported are the raw
     * fields.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle ah1 = new XYAdjustHandle(xLeftArc, 0.0);
        ah1.setXAdjust(adjust1);
        ah1.setXMin(0.0);
        ah1.setXMax(adj2Scaled);
        ret.add(ah1);

        XYAdjustHandle ah2 = new XYAdjustHandle(xLeftInner, 0.0);
        ah2.setXAdjust(adjust2);
        ah2.setXMin(0.0);
        ah2.setXMax(50000.0);
        ret.add(ah2);

        XYAdjustHandle ah3 = new XYAdjustHandle(width, yBottomArc);
        ah3.setYAdjust(adjust3);
        ah3.setYMin(0.0);
        ah3.setYMax(adj3Max);
        ret.add(ah3);
        return ret;
    }

    /**
     * The tips of the up, left and right arrowheads, plus the midpoint of the band's bottom edge.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(16200000.0, width / 2.0, 0.0));
        ret.add(new ConnectionSite(10800000.0, 0.0, yTopEdge));
        ret.add(new ConnectionSite(5400000.0, width / 2.0, yBottomRight));
        ret.add(new ConnectionSite(0.0, width, yTopEdge));
        return ret;
    }

    @Override
    public Rect2 getTextRect() {
        // In the example, truncation gives 12, 62, 187, 87.
        return new Rect2((int) xTextRight, (int) yTopInner, (int) xRightInner, (int) yBottomRight);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> ret = new ArrayList<GeometryPath>();

        GeometryPath path = new GeometryPath();
        // Traced from the left tip: left head, band top, up the stem, top head, down the stem,
        // right head, then back along the band's bottom to the left head. No fill or stroke flags
        // are set, so GeometryPath's defaults apply.
        path.add(new MoveTo(0.0, yTopEdge));
        path.add(new LineTo(yBottomArc, xBottom));
        path.add(new LineTo(yBottomArc, yTopInner));
        path.add(new LineTo(xLeftArc, yTopInner));
        path.add(new LineTo(xLeftArc, yBottomArc));
        path.add(new LineTo(xLeftInner, yBottomArc));
        path.add(new LineTo(width / 2.0, 0.0));
        path.add(new LineTo(xCenterRight, yBottomArc));
        path.add(new LineTo(xCenterLeft, yBottomArc));
        path.add(new LineTo(xCenterLeft, yTopInner));
        path.add(new LineTo(xRightEdge, yTopInner));
        path.add(new LineTo(xRightEdge, xBottom));
        path.add(new LineTo(width, yTopEdge));
        path.add(new LineTo(xRightEdge, height));
        path.add(new LineTo(xRightEdge, yBottomRight));
        path.add(new LineTo(yBottomArc, yBottomRight));
        path.add(new LineTo(yBottomArc, height));
        path.add(new ClosePath());

        ret.add(path);
        return ret;
    }
}
