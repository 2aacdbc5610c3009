/*
 * Builds a twelve-point closed polygon with four arms running along the box diagonals, mirrored
 * about both centre lines. The arm thickness comes from one adjustment, while the arm tips sit at
 * fixed points along each diagonal. Constructors store the raw value. layout() clamps a copy and
 * caches every vertex in fields, which getTextRect, getPaths, adjustHandles and shapeGuides read,
 * so layout() must run first.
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

public class BevelShape extends ShapeGeometry {
    public static final String ADJ_NAME = "adj1";
    public static final double DEFAULT_ADJ = 23520;

    /**
     * Kept unclamped. Only layout() clamps, on a local copy.
     */
    private double adjustment = DEFAULT_ADJ;

    private double cornerInset;

    private double pointX1;
    private double pointY1;
    private double pointX2;
    private double pointY2;

    private double leftX;
    private double topY;
    private double rightX;
    private double bottomY;
    private double midY;
    private double midX;
    private double arcY;
    private double arcX;
    private double tangentX;
    private double tangentY;
    private double arcX2;
    private double arcY2;

    public BevelShape() {
        // nothing to do
    }

    public BevelShape(double adj) {
        this();
        adjustment = adj;
    }

    public BevelShape(Map<String, Double> adj) {
        this();
        Double x = adj.get(ADJ_NAME);
        if (x != null)
            adjustment = x;
    }

    @Override
    public void layout() {
        double adj = adjustment;
        // The upper bound is the same constant that later fixes span, so arm thickness and arm
        // reach are capped together.
        if (adj < 0)
            adj = 0;
        else if (adj > 51965)
            adj = 51965;
        // Arm thickness is min(width, height) * adj / 100000, for example 23.52 for a 100 by 100
        // box at the default.
        cornerInset = Math.min(width, height) * adj / 100000;

        // angle of the diagonal, in degrees
        double angle = Math.toDegrees(Math.atan2(height, width)) * 60000 / 60000;
        double sinA = Math.sin(Math.toRadians(angle)) * 1;
        double cosA = Math.cos(Math.toRadians(angle)) * 1;
        double tanA = Math.tan(Math.toRadians(angle)) * 1;
        double diagonal = Math.sqrt(width * width + height * height + 0);
        // span is diagonal * 0.48035, so (pointX1, pointY1) lies span / 2 along the diagonal from
        // the top-left corner. For a 100 by 100 box, diagonal ≈ 141.42, span ≈ 67.93 and pointX1 =
        // pointY1 ≈ 24.02.
        double span = diagonal + 0 - 51965 * diagonal / 100000;

        pointX1 = cosA * span / 2;
        pointY1 = span * sinA / 2;

        // These offsets step perpendicular to the diagonal by half the arm thickness. In the
        // example insetX = insetY ≈ 8.32, giving leftX ≈ 15.70, midY ≈ 32.34, midX ≈ 32.34 and
        // topY ≈ 15.70.
        double insetX = sinA * cornerInset / 2;
        double insetY = cosA * cornerInset / 2;

        leftX = pointX1 + 0 - insetX;
        midY = pointY1 + insetY - 0;
        midX = insetX + pointX1 - 0;
        topY = pointY1 + 0 - insetY;
        // arcY is where the two upper arm edges meet on the vertical centre line, found by
        // following the edge through (midX, topY) with slope tanA to x = width / 2. In the example
        // that is 50 - 32.34 + 15.70 ≈ 33.36.
        arcY = (width / 2 + 0 - midX) * tanA / 1 + topY - 0;
        arcX = width + 0 - midX;
        // The right and bottom values mirror the left and top ones across the centre lines, which
        // keeps the outline symmetric.
        rightX = width + 0 - leftX;

        // The same construction on the horizontal centre line gives the notch x positions:
        // tangentX ≈ 66.64 on the right and arcY2 ≈ 33.36 on the left in the example. A tanA of
        // zero, from a zero height, would make this division infinite.
        double offsetX = (height / 2 + 0 - midY) * 1 / tanA;
        tangentX = rightX + 0 - offsetX;
        arcY2 = leftX + offsetX - 0;
        tangentY = height + 0 - midY;
        bottomY = height + 0 - topY;
        arcX2 = height + 0 - arcY;

        // Mirrors the arm-tip point for the other three corners.
        pointX2 = width + 0 - pointX1;
        pointY2 = height + 0 - pointY1;
    }

    @Override
    public Rect2 getTextRect() {
        // Casts truncate toward zero.
        return new Rect2((int) (leftX), (int) (topY), (int) (rightX), (int) (bottomY));
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // The path walks from the top-left arm to its tip edge, into the top notch at (width / 2,
        // arcY), out along the top-right arm, into the right notch, and so on around all four
        // arms.
        path.add(new MoveTo(leftX, midY));
        path.add(new LineTo(midX, topY));
        path.add(new LineTo(width / 2, arcY));
        path.add(new LineTo(arcX, topY));
        path.add(new LineTo(rightX, midY));
        path.add(new LineTo(tangentX, height / 2));
        path.add(new LineTo(rightX, tangentY));
        path.add(new LineTo(arcX, bottomY));
        path.add(new LineTo(width / 2, arcX2));
        path.add(new LineTo(midX, bottomY));
        path.add(new LineTo(leftX, tangentY));
        path.add(new LineTo(arcY2, height / 2));
        path.add(new ClosePath());
        paths.add(path);
        return paths;
    }

    public List<AdjustHandle> adjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle is anchored at (0, 0) and carries the raw adjustment in Y, over the same
        // 0..51965 range used by the clamp.
        XYAdjustHandle handle = new XYAdjustHandle(0, 0);
        handle.setY(adjustment);
        handle.setMinY(0);
        handle.setMaxY(51965);
        handles.add(handle);
        return handles;
    }

    public List<ConnectionSite> shapeGuides() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Sites are at the four arm-tip points: top-left facing 180 degrees, top-right 270,
        // bottom-right 0 and bottom-left 90.
        sites.add(new ConnectionSite(10800000, pointX1, pointY1));
        sites.add(new ConnectionSite(16200000, pointX2, pointY1));
        sites.add(new ConnectionSite(0, pointX2, pointY2));
        sites.add(new ConnectionSite(5400000, pointX1, pointY2));
        return sites;
    }
}
