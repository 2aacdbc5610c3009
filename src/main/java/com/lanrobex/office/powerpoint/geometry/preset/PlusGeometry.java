/*
 * Builds a plus-sign outline inside the shape's width-by-height box, with a single adjust value
 * setting the size of the square notch cut from each corner. computeGuides turns adj and the
 * current width and height into the radius, inner-edge and text-box fields. getTextRect, getPaths
 * and getAdjustHandles only read those fields. computeGuides must therefore run after the size is
 * set and before them, or they see zeros or stale values.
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

public class PlusGeometry extends ShapeGeometry {
    public static final String ADJ_KEY = "adj";
    /**
     * Adj is measured in parts of 100000 of the shorter side, so 25000 makes each corner notch a
     * quarter of that side.
     */
    public static final double DEFAULT_ADJ = 25000.0;

    private double left;
    private double top;
    private double right;
    private double bottom;
    private double innerRight;
    private double innerBottom;
    /**
     * The side of each corner notch, which is also the inset of every arm edge from the box.
     */
    private double radius;
    private double adj = DEFAULT_ADJ;

    public PlusGeometry() {
        super();
    }

    public PlusGeometry(double adj) {
        this();
        this.adj = adj;
    }

    public PlusGeometry(Map<String, Double> parameters) {
        this();
        Double adjParam;
        // Only a key that is present with a non-null value overrides DEFAULT_ADJ. A missing key
        // keeps the default, and a null map throws NullPointerException.
        if ((adjParam = parameters.get(ADJ_KEY)) != null)
            adj = adjParam;
    }

    @Override
    public void computeGuides() {
        // clamp adj to [0, 50000]
        double adjJ = adj;
        if (adj < 0.0) {
            adjJ = 0.0;
        } else if (adj > 50000.0) {
            adjJ = 50000.0;
        }

        // With width 200, height 100 and adj 25000, radius is 100 * 25000 / 100000 = 25, so
        // innerRight is 175 and innerBottom is 75.
        radius = Math.min(width, height) * adjJ / 100000.0;

        innerRight = width + 0.0 - radius;
        innerBottom = height + 0.0 - radius;

        // In that example fr is 100, so the text box is the horizontal bar from (0, 25) to (200,
        // 75). A square or taller shape takes the else branch and uses the vertical bar between
        // radius and innerRight.
        double fr = width + 0.0 - height;
        left = (fr > 0.0 ? 0.0 : radius);
        right = (fr > 0.0 ? width : innerRight);
        top = (fr > 0.0 ? radius : 0.0);
        bottom = (fr > 0.0 ? innerBottom : height);
    }

    @Override
    public Rect2 getTextRect() {
        // The int casts truncate each edge toward zero.
        return new Rect2((int)left, (int)top, (int)right, (int)bottom);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList();

        GeometryPath path = new GeometryPath();
        // Walks the twelve corners of the cross, starting at the top of the left arm and moving up
        // into the top arm first, then closes the path.
        path.add(new MoveTo(0.0, radius));
        path.add(new LineTo(radius, radius));
        path.add(new LineTo(radius, 0.0));
        path.add(new LineTo(innerRight, 0.0));
        path.add(new LineTo(innerRight, radius));
        path.add(new LineTo(width, radius));
        path.add(new LineTo(width, innerBottom));
        path.add(new LineTo(innerRight, innerBottom));
        path.add(new LineTo(innerRight, height));
        path.add(new LineTo(radius, height));
        path.add(new LineTo(radius, innerBottom));
        path.add(new LineTo(0.0, innerBottom));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ah_list = new ArrayList();

        XYAdjustHandle ah= new XYAdjustHandle(radius, radius);
        // The handle reports the raw adj, not the clamped value, together with the same [0, 50000]
        // limits that computeGuides clamps to.
        ah.setAdjustX(adj);
        ah.setMinX(0.0);
        ah.setMaxX(50000.0);
        ah_list.add(ah);

        return ah_list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connSites = new ArrayList();
        // The four sites sit at the midpoints of the top, left, bottom and right edges, which lie
        // on the arm tips for any adj.
        connSites.add(new ConnectionSite(16200000.0, width/2.0, 0.0));
        connSites.add(new ConnectionSite(10800000.0, 0.0, height/2.0));
        connSites.add(new ConnectionSite(5400000.0, width/2.0, height));
        connSites.add(new ConnectionSite(0.0, width, height/2.0));
        return connSites;
    }
}
