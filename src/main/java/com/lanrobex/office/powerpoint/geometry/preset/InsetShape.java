/*
 * Builds a twelve-point plus-sign outline centred in the box. The horizontal bar spans a fixed
 * 73.49% of the width and the vertical bar 73.49% of the height, while one adjustment sets the
 * thickness of both bars. Constructors store the raw value. layout() clamps a copy and caches
 * every coordinate in fields, which the text rectangle, path, handle and site methods read, so
 * layout() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class InsetShape extends ShapeGeometry {
    public static final String ADJ_NAME = "adj1";
    public static final double DEFAULT_ADJ = 23520;

    /**
     * Kept unclamped and reported as-is by adjustHandles.
     */
    private double adjustment = DEFAULT_ADJ;

    private double leftX, rightX;
    private double innerTopY, innerBottomY;
    private double innerLeftX, innerRightX;
    private double innerRightY;
    private double bottomY;

    public InsetShape() {
        // nothing to do
    }

    public InsetShape(double adj) {
        this();
        adjustment = adj;
    }

    public InsetShape(Map<String, Double> adj) {
        this();
        Double x = adj.get(ADJ_NAME);
        if (x != null)
            adjustment = x;
    }

    @Override
    public void layout() {
        double adj = adjustment;
        // The 73490 cap keeps h3 no larger than a3 or b3, because min(width, height) never exceeds
        // either side, so a bar is never thicker than it is long.
        if (adj < 0)
            adj = 0;
        else if (adj > 73490)
            adj = 73490;

        // a3 and b3 are the half-lengths of the horizontal and vertical bars. h3 is half the bar
        // thickness.
        double a3 = 73490 * width / 200000;
        double b3 = 73490 * height / 200000;
        double h3 = adj * Math.min(width, height) / 200000;

        // Example for a 100 by 100 box at the default 23520: a3 = b3 = 36.745 and h3 = 11.76, so
        // leftX = 13.255, innerLeftX = 38.24, innerRightX = 61.76 and rightX = 86.745.
        leftX = width / 2 + 0 - a3;
        innerLeftX = width / 2 + 0 - h3;
        innerRightX = width / 2 + h3 - 0;
        rightX = width / 2 + a3 - 0;

        // innerBottomY is the top end of the vertical bar and bottomY its bottom end. innerTopY
        // and innerRightY are the upper and lower edges of the horizontal bar, 38.24 and 61.76 in
        // the example.
        innerBottomY = height / 2 + 0 - b3;
        innerTopY = height / 2 + 0 - h3;
        innerRightY = height / 2 + h3 - 0;
        bottomY = height / 2 + b3 - 0;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box covers the horizontal bar, from leftX to rightX and from innerTopY to
        // innerRightY, truncated toward zero.
        return new Rect2((int) leftX, (int) (innerTopY), (int) (rightX), (int) (innerRightY));
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // The outline starts at the upper-left corner of the left arm and visits each outer and
        // inner corner in turn before closing.
        path.add(new MoveTo(leftX, innerTopY));
        path.add(new LineTo(innerLeftX, innerTopY));
        path.add(new LineTo(innerLeftX, innerBottomY));
        path.add(new LineTo(innerRightX, innerBottomY));
        path.add(new LineTo(innerRightX, innerTopY));
        path.add(new LineTo(rightX, innerTopY));
        path.add(new LineTo(rightX, innerRightY));
        path.add(new LineTo(innerRightX, innerRightY));
        path.add(new LineTo(innerRightX, bottomY));
        path.add(new LineTo(innerLeftX, bottomY));
        path.add(new LineTo(innerLeftX, innerRightY));
        path.add(new LineTo(leftX, innerRightY));
        path.add(new ClosePath());
        paths.add(path);
        return paths;
    }

    public List<AdjustHandle> adjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle sits at (0, innerTopY) and carries the raw value in Y, over the same 0..73490
        // range as the clamp.
        XYAdjustHandle handle = new XYAdjustHandle(0, innerTopY);
        handle.setY(adjustment);
        handle.setMinY(0);
        handle.setMaxY(73490);
        handles.add(handle);
        return handles;
    }

    public List<ConnectionSite> shapeGuides() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Sites are at the four bar ends: right facing 0 degrees, bottom 90, left 180 and top 270.
        sites.add(new ConnectionSite(0, rightX, height / 2));
        sites.add(new ConnectionSite(5400000, width / 2, bottomY));
        sites.add(new ConnectionSite(10800000, leftX, height / 2));
        sites.add(new ConnectionSite(16200000, width / 2, innerBottomY));
        return sites;
    }
}
