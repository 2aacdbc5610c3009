/*
 * Builds a fixed lightning-bolt outline with no adjust handles. computeGuides scales fourteen grid
 * coordinates to the current width and height, and getTextRect and getConnectionSites read those
 * scaled values. The outline is stored in raw grid units, with the path's own width and height set
 * to 21600, so it does not use the guides. Until computeGuides runs, every guide is zero, so the
 * text rectangle and most connection sites sit at the origin.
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
import java.util.ArrayList;
import java.util.List;

/**
 * Lightning-bolt outline drawn on a 21600 x 21600 path grid.
 */
public class ComplexGeometry extends ShapeGeometry {
    /**
     * Each guide is a grid value times width or height over 21600, so with width 43200 the grid
     * value 5022 gives x1 = 10044.
     */
    private double x1;
    private double y1;

    private double x2;
    private double y2;

    private double x3;
    private double y3;

    private double x4;
    private double y4;

    private double x5;
    private double y5;

    private double x6;
    private double y6;

    private double x7;
    private double y7;

    @Override
    public void computeGuides() {
        x1 = 5022.0 * width / 21600.0;
        x2 = 8472.0 * width / 21600.0;
        x3 = 8757.0 * width / 21600.0;
        x4 = 10012.0 * width / 21600.0;
        x5 = 12860.0 * width / 21600.0;
        x6 = 13917.0 * width / 21600.0;
        x7 = 16577.0 * width / 21600.0;

        y1 = 3890.0 * height / 21600.0;
        y2 = 6080.0 * height / 21600.0;
        y3 = 7437.0 * height / 21600.0;
        y4 = 9705.0 * height / 21600.0;
        y5 = 12007.0 * height / 21600.0;
        y6 = 14277.0 * height / 21600.0;
        y7 = 14915.0 * height / 21600.0;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box runs between the guides (x3, y3) and (x6, y6), which are interior points
        // rather than outline vertices; each is truncated to int.
        return new Rect2((int) x3, (int) y3, (int) x6, (int) y6);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> result = new ArrayList<GeometryPath>();
        GeometryPath p;
        p = new GeometryPath();
        p.setWidth(21600D);
        p.setHeight(21600D);
        p.addCommand(new MoveTo(8472D, 0D));
        p.addCommand(new LineTo(12860D, 6080D));
        p.addCommand(new LineTo(11050D, 6797D));
        p.addCommand(new LineTo(16577D, 12007D));
        p.addCommand(new LineTo(14767D, 12877D));
        p.addCommand(new LineTo(21600D, 21600D));
        p.addCommand(new LineTo(10012D, 14915D));
        p.addCommand(new LineTo(12222D, 13987D));
        p.addCommand(new LineTo(5022D, 9705D));
        p.addCommand(new LineTo(7602D, 8382D));
        p.addCommand(new LineTo(0D, 3890D));
        p.addCommand(new ClosePath());
        result.add(p);

        return result;
    }

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        // Each site lies on an outline vertex: (x2, 0) is the start point at grid (8472, 0), the
        // width-height corner matches grid (21600, 21600), and (x1, y4) matches grid (5022, 9705).
        result.add(new ConnectionSite(16200000D, x2, 0));
        result.add(new ConnectionSite(16200000D, 0, y1));
        result.add(new ConnectionSite(10800000D, x1, y4));
        result.add(new ConnectionSite(10800000D, x4, y7));
        result.add(new ConnectionSite(5400000D, width, height));
        result.add(new ConnectionSite(0D, x7, y5));
        result.add(new ConnectionSite(0D, x5, y2));
        return result;
    }
}
