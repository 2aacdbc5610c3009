/*
 * Builds a four-way arrow whose arms meet a central rectangle, driven by four adjust values. adj1
 * sets arm thickness, adj2 arrowhead width, adj3 arrowhead depth, and adj4 the rectangle's size as
 * a share of width and height. computeGuides clamps the values in dependency order and converts
 * them into x and y guide fields. getPaths, getTextRect and getAdjustHandles read those fields, so
 * computeGuides must run after width and height are set and before any of them. The outline is one
 * closed polygon through the four edge-midpoint tips and the rectangle's corners.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuadAdjustGeometry extends ShapeGeometry {
    public static final double DEFAULT_ADJ1 = 18515.0;
    public static final double DEFAULT_ADJ2 = 18515.0;
    public static final double DEFAULT_ADJ3 = 18515.0;
    public static final double DEFAULT_ADJ4 = 48123.0;
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";
    public static final String ADJ4_KEY = "adj4";

    private double xLeftInner;
    private double xRightEdge;
    private double xRightInner;
    private double xArrowLeftOuter;
    private double xArrowRightOuter;
    private double xArrowLeft;
    private double xArrowRight;
    private double yTopInner;
    private double yTopOuter;
    private double yTopMid;
    private double yBottomInner;
    private double yBottomOuter;
    private double yBottomMid;
    private double yBottomEdge;
    /**
     * adj1 after clamping. getAdjustHandles also uses it as adj4's lower limit.
     */
    private double adj1Clamped;
    /**
     * Twice the clamped adj2. As adj1's upper limit, it keeps the arms no thicker than the
     * arrowheads are wide.
     */
    private double adj2Max;
    /**
     * 50000 minus the clamped adj2, which is the upper limit for adj3.
     */
    private double adj2Remainder;
    /**
     * 100000 minus twice the clamped adj3, which is the upper limit for adj4.
     */
    private double adj3Max;
    /**
     * Arrowhead depth, measured from each outer edge, from adj3 and the shorter side.
     */
    private double innerMargin;

    private double adj1 = DEFAULT_ADJ1;
    private double adj2 = DEFAULT_ADJ2;
    private double adj3 = DEFAULT_ADJ3;
    private double adj4 = DEFAULT_ADJ4;

    public QuadAdjustGeometry() {
        super();
    }

    public QuadAdjustGeometry(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public QuadAdjustGeometry(Map<String, Double> parameters) {
        this();
        Double adj1Param;
        Double adj2Param;
        Double adj3Param;
        Double adj4Param;
        // Each key overrides its default only when present with a non-null value. The four keys
        // are independent of one another.
        if ((adj1Param = parameters.get(ADJ1_KEY)) != null)
            adj1 = adj1Param;
        if ((adj2Param = parameters.get(ADJ2_KEY)) != null)
            adj2 = adj2Param;
        if ((adj3Param = parameters.get(ADJ3_KEY)) != null)
            adj3 = adj3Param;
        if ((adj4Param = parameters.get(ADJ4_KEY)) != null)
            adj4 = adj4Param;
    }

    @Override
    public void computeGuides() {
        // adj2 is clamped first because the limits for adj1 and adj3 are derived from it.
        double adj2Jive = adj2;
        if (adj2 < 0.0) {
            adj2Jive = 0.0;
        } else if (adj2 > 50000.0) {
            adj2Jive = 50000.0;
        }

        adj2Max = 2.0 * adj2Jive/1.0;

        double adj1Jive = adj1;
        if (adj1 < 0.0) {
            adj1Jive = 0.0;
        } else if (adj1 > adj2Max) {
            adj1Jive = adj2Max;
        }
        adj1Clamped = adj1Jive;

        adj2Remainder = 50000.0 - adj2Jive;

        double adj3Jive = adj3;
        if (adj3 < 0.0) {
            adj3Jive = 0.0;
        } else if (adj3 > adj2Remainder) {
            adj3Jive = adj2Remainder;
        }

        adj3Max = 100000.0 - 2.0 * adj3Jive/1.0;

        // clamp adj4 to [adj1Clamped, adj3Max]
        double adj4Jive;
        // The lower bound is tested first. The range is never empty, because adj3 <= 50000 - adj2
        // makes adj3Max at least 2 * adj2, which already bounds adj1Clamped.
        if (adj4 < adj1Clamped) {
            adj4Jive = adj1Clamped;
        } else {
            adj4Jive = adj3Max;
            if (!(adj4 > adj3Max)) {
                adj4Jive = adj4;
            }
        }

        // With the defaults on a 200 by 100 shape, arc1 and innerMargin are 18.515 and arc2 is
        // 9.2575. The arms are then 18.515 thick and the heads span 37.03.
        double arc1 = (Math.min(width, height) * adj2Jive) / 100000.0;
        double arc2 = (Math.min(width, height) * adj1Clamped) / 200000.0;
        innerMargin = (Math.min(width, height) * adj3Jive) / 100000.0;

        // The central rectangle scales with width and height separately, unlike the other sizes,
        // which use the shorter side. In that example arc3 is 48.123 and arc4 is 24.0615.
        double arc3 = width * adj4Jive / 200000.0;
        double arc4 = height * adj4Jive / 200000.0;

        // The right and bottom arrowheads measure innerMargin back from the far edges. The left
        // and top heads use innerMargin directly in getPaths.
        xRightEdge = width + 0.0 - innerMargin;
        xLeftInner = width/ 2.0 + 0.0 - arc3;
        xRightInner = width/ 2.0 + arc3 - 0.0;
        xArrowLeftOuter = width/ 2.0 + 0.0 - arc1;
        xArrowRightOuter = width/ 2.0 + arc1 - 0.0;
        xArrowLeft = width/ 2.0 + 0.0 - arc2;
        xArrowRight = width/ 2.0 + arc2 - 0.0;

        yBottomEdge = height + 0.0 - innerMargin;
        yTopInner = height / 2.0 + 0.0 - arc4;
        yBottomInner = height / 2.0 + arc4 - 0.0;
        yTopOuter = height / 2.0 + 0.0 - arc1;
        yBottomOuter = height / 2.0 + arc1 - 0.0;
        yTopMid = height / 2.0 + 0.0 - arc2;
        yBottomMid = height / 2.0 + arc2 - 0.0;
    }

    @Override
    public Rect2 getTextRect() {
        // In the example this gives (51, 25, 148, 74), the central rectangle with each edge
        // truncated to an int.
        return new Rect2((int)xLeftInner, (int)yTopInner, (int)xRightInner, (int)yBottomInner);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList();

        GeometryPath path = new GeometryPath();
        // From the left tip, the outline climbs the left head's upper side and runs along the top
        // of the left arm. It then steps around the rectangle's corner, goes up the top arm to its
        // tip, and repeats this pattern around all four arms before closing.
        path.add(new MoveTo(0.0, height/2.0));
        path.add(new LineTo(innerMargin, yTopOuter));
        path.add(new LineTo(innerMargin, yTopMid));
        path.add(new LineTo(xLeftInner, yTopMid));
        path.add(new LineTo(xLeftInner, yTopInner));
        path.add(new LineTo(xArrowLeft, yTopInner));
        path.add(new LineTo(xArrowLeft, innerMargin));
        path.add(new LineTo(xArrowLeftOuter, innerMargin));
        path.add(new LineTo(width/2.0, 0.0));
        path.add(new LineTo(xArrowRightOuter, innerMargin));
        path.add(new LineTo(xArrowRight, innerMargin));
        path.add(new LineTo(xArrowRight, yTopInner));
        path.add(new LineTo(xRightInner, yTopInner));
        path.add(new LineTo(xRightInner, yTopMid));
        path.add(new LineTo(xRightEdge, yTopMid));
        path.add(new LineTo(xRightEdge, yTopOuter));
        path.add(new LineTo(width, height/2.0));
        path.add(new LineTo(xRightEdge, yBottomOuter));
        path.add(new LineTo(xRightEdge, yBottomMid));
        path.add(new LineTo(xRightInner, yBottomMid));
        path.add(new LineTo(xRightInner, yBottomInner));
        path.add(new LineTo(xArrowRight, yBottomInner));
        path.add(new LineTo(xArrowRight, yBottomEdge));
        path.add(new LineTo(xArrowRightOuter, yBottomEdge));
        path.add(new LineTo(width/2.0, height));
        path.add(new LineTo(xArrowLeftOuter, yBottomEdge));
        path.add(new LineTo(xArrowLeft, yBottomEdge));
        path.add(new LineTo(xArrowLeft, yBottomInner));
        path.add(new LineTo(xLeftInner, yBottomInner));
        path.add(new LineTo(xLeftInner, yBottomMid));
        path.add(new LineTo(innerMargin, yBottomMid));
        path.add(new LineTo(innerMargin, yBottomOuter));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ah_list = new ArrayList();

        // Each handle reports the raw adj value with the limits computeGuides clamps to. The first
        // two set x limits and the last two set y limits. The non-constant limits come from fields
        // stored by the most recent computeGuides call.
        XYAdjustHandle ah = new XYAdjustHandle(xArrowLeft, xArrowLeft);
        ah.setAdjustX(adj1);
        ah.setMinX(0.0);
        ah.setMaxX(adj2Max);
        ah_list.add(ah);

        ah = new XYAdjustHandle(xArrowLeftOuter, xArrowLeftOuter);
        ah.setAdjustX(adj2);
        ah.setMinX(0.0);
        ah.setMaxX(50000.0);
        ah_list.add(ah);

        ah = new XYAdjustHandle(width, width);
        ah.setAdjustY(adj3);
        ah.setMinY(0.0);
        ah.setMaxY(adj2Remainder);
        ah_list.add(ah);

        ah = new XYAdjustHandle(0.0, 0.0);
        ah.setAdjustY(adj4);
        ah.setMinY(adj1Clamped);
        ah.setMaxY(adj3Max);
        ah_list.add(ah);

        return ah_list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connSites = new ArrayList();
        // The four sites are the arrow tips, which are the midpoints of the top, left, bottom and
        // right edges.
        connSites.add(new ConnectionSite(16200000.0, width/2.0, 0.0));
        connSites.add(new ConnectionSite(10800000.0, 0.0, height/2.0));
        connSites.add(new ConnectionSite(5400000.0, width/2.0, height));
        connSites.add(new ConnectionSite(0.0, width, height/2.0));
        return connSites;
    }


}
