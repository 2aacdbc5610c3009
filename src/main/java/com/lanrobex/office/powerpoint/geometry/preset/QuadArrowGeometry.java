/*
 * Builds a four-way arrow of two crossing bars, each ending in arrowheads at the edge midpoints,
 * from three adjust values. adj1 sets bar thickness, adj2 arrowhead width and adj3 arrowhead
 * depth, all in parts of 100000 of the shorter side. computeGuides clamps adj2 first, since the
 * other limits come from it, then stores the guides that getPaths, getTextRect and
 * getAdjustHandles read. It must run after width and height are set and before those calls.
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

public class QuadArrowGeometry extends ShapeGeometry {
    public static final double DEFAULT_ADJ1 = 22500.0;
    public static final double DEFAULT_ADJ2 = 22500.0;
    public static final double DEFAULT_ADJ3 = 22500.0;
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";

    private double xLeftInner;
    private double xLeftOuter;
    private double xRightEdge;
    private double xRightOuter;
    private double xRightInner;
    private double xRightBase;
    private double yTopInner;
    private double yTopOuter;
    private double yBottomInner;
    private double yBottomOuter;
    private double yBottomEdge;
    private double adj2Max;
    private double adj3Max;
    private double innerMargin;
    /**
     * The horizontal distance from the left tip at which the head's slanted edge meets the bar's
     * top edge. It is used as the text box's left inset.
     */
    private double outerOffset;

    private double adj1 = DEFAULT_ADJ1;
    private double adj2 = DEFAULT_ADJ2;
    private double adj3 = DEFAULT_ADJ3;

    public QuadArrowGeometry() {
        super();
    }

    public QuadArrowGeometry(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public QuadArrowGeometry(Map<String, Double> parameters) {
        this();
        Double adj1Param;
        Double adj2Param;
        Double adj3Param;
        if ((adj1Param = parameters.get(ADJ1_KEY)) != null)
            adj1 = adj1Param;
        if ((adj2Param = parameters.get(ADJ2_KEY)) != null)
            adj2 = adj2Param;
        // Each key overrides its default only when present with a non-null value. A null map
        // throws NullPointerException.
        if ((adj3Param = parameters.get(ADJ3_KEY)) != null)
            adj3 = adj3Param;
    }


    @Override
    public void computeGuides() {
        double adj2Jive = this.adj2;
        if (this.adj2 < 0.0) {
            adj2Jive = 0.0;
        } else if (this.adj2 > 50000.0) {
            adj2Jive = 50000.0;
        }

        // Twice adj2 caps adj1, so the bar is never thicker than the arrowhead is wide.
        adj2Max = 2.0 * adj2Jive/1.0;

        double adj1Jive = this.adj1;
        if (this.adj1 < 0.0) {
            adj1Jive = 0.0;
        } else if (this.adj1 > this.adj2Max) {
            adj1Jive = adj2Max;
        }

        // adj3Jive briefly holds 100000 - adj2Max. Halved, this caps adj3 so that innerMargin plus
        // arc1 never exceeds half the shorter side.
        double adj3Jive = 100000.0 - this.adj2Max;
        adj3Max = adj3Jive * 1.0 /2.0;

        adj3Jive = this.adj3;
        if(this.adj3 < 0.0) {
            adj3Jive = 0.0;
        } else if (this.adj3 > adj3Max) {
            adj3Jive = adj3Max;
        }

        // With the defaults on a 200 by 100 shape, innerMargin and arc1 are 22.5 and arc2 is
        // 11.25. The head base then runs from x 77.5 to 122.5, and the vertical bar from 88.75 to
        // 111.25.
        innerMargin = (Math.min(width, height) * adj3Jive) / 100000.0;
        double arc1 = (Math.min(width, height) * adj2Jive) / 100000.0;
        xLeftOuter = width/ 2.0 + 0.0 - arc1;
        xRightOuter = width/ 2.0 + arc1 - 0.0;

        double arc2 = (Math.min(width, height) * adj1Jive) / 200000.0;
        xLeftInner = width / 2.0 + 0.0 - arc2;
        xRightInner = width / 2.0 + arc2 - 0.0;
        xRightEdge = width + 0.0 - innerMargin;

        yTopOuter = height / 2.0 + 0.0 - arc1;
        yBottomOuter = height / 2.0 + arc1 - 0.0;

        yTopInner = height / 2.0 + 0.0 - arc2;
        yBottomInner = height / 2.0 + arc2 - 0.0;
        yBottomEdge = height + 0.0 - innerMargin;

        // By similar triangles along the head edge from (0, h/2) to (innerMargin, h/2 - arc1), the
        // edge reaches offset arc2 at innerMargin * arc2 / arc1. That is 11.25 in the example,
        // making xRightBase 188.75. When arc1 is zero, arc2 is zero too, and the double division
        // gives NaN.
        outerOffset = arc2 * innerMargin / arc1;
        xRightBase = width + 0.0 - outerOffset;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box covers the horizontal bar between the two head edges. The example gives
        // (11, 38, 188, 61).
        return new Rect2((int)outerOffset, (int)yTopInner, (int)xRightBase, (int)yBottomInner);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList();

        GeometryPath path = new GeometryPath();
        // Goes from the left tip up the left head and along the bar to the top arrow, then around
        // all four arrows in the same pattern before closing.
        path.add(new MoveTo(0.0, height/2.0));
        path.add(new LineTo(innerMargin, yTopOuter));
        path.add(new LineTo(innerMargin, yTopInner));
        path.add(new LineTo(xLeftInner, yTopInner));
        path.add(new LineTo(xLeftInner, innerMargin));
        path.add(new LineTo(xLeftOuter, innerMargin));
        path.add(new LineTo(width/2.0, 0.0));
        path.add(new LineTo(xRightOuter, innerMargin));
        path.add(new LineTo(xRightInner, innerMargin));
        path.add(new LineTo(xRightInner, yTopInner));
        path.add(new LineTo(xRightEdge, yTopInner));
        path.add(new LineTo(xRightEdge, yTopOuter));
        path.add(new LineTo(width, height/2.0));
        path.add(new LineTo(xRightEdge, yBottomOuter));
        path.add(new LineTo(xRightEdge, yBottomInner));
        path.add(new LineTo(xRightInner, yBottomInner));
        path.add(new LineTo(xRightInner, yBottomEdge));
        path.add(new LineTo(xRightOuter, yBottomEdge));
        path.add(new LineTo(width/2.0, height));
        path.add(new LineTo(xLeftOuter, yBottomEdge));
        path.add(new LineTo(xLeftInner, yBottomEdge));
        path.add(new LineTo(xLeftInner, yBottomInner));
        path.add(new LineTo(innerMargin, yBottomInner));
        path.add(new LineTo(innerMargin, yBottomOuter));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ah_list = new ArrayList<AdjustHandle>();

        // The handles report the raw adj values with the limits computeGuides clamps to. The
        // adj2Max and adj3Max limits reflect the most recent computeGuides call.
        XYAdjustHandle ah = new XYAdjustHandle(xLeftInner, xLeftInner);
        ah.setAdjustX(adj1);
        ah.setMinX(0.0);
        ah.setMaxX(adj2Max);
        ah_list.add(ah);

        ah = new XYAdjustHandle(xLeftOuter, xLeftOuter);
        ah.setAdjustX(adj2);
        ah.setMinX(0.0);
        ah.setMaxX(50000.0);
        ah_list.add(ah);

        ah = new XYAdjustHandle(width, width);
        ah.setAdjustY(adj3);
        ah.setMinY(0.0);
        ah.setMaxY(adj3Max);
        ah_list.add(ah);

        return ah_list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();
        // The four sites are the arrow tips at the midpoints of the top, left, bottom and right
        // edges.
        connSites.add(new ConnectionSite(16200000.0, width/2.0, 0.0));
        connSites.add(new ConnectionSite(10800000.0, 0.0, height/2.0));
        connSites.add(new ConnectionSite(5400000.0, width/2.0, height));
        connSites.add(new ConnectionSite(0.0, width, height/2.0));
        return connSites;
    }
}
