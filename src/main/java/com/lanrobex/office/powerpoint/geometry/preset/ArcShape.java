/*
 * Builds a closed outline from two arcs, where one adjustment moves an inner point toward the
 * right edge and changes the curve of the second arc. Constructors store the raw adjustment.
 * layout() clamps a copy of it and caches every derived coordinate and angle in fields.
 * getTextRect, getPaths, adjustHandles and shapeGuides only read those fields, so layout() must
 * run after the size is set and before any of them. Angles are in 60000ths of a degree, as
 * startAngle and swingAngle show.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class ArcShape extends ShapeGeometry {
    public static final String ADJ_NAME = "adj";
    public static final double DEFAULT_ADJ = 50000;

    /**
     * Kept unclamped: layout() works on a clamped local copy, and adjustHandles reports this raw
     * value.
     */
    private double adjustment = DEFAULT_ADJ;

    private double arcRadius, arcDelta;
    private double leftX, topY, bottomY;
    private double centerX;
    private double startAngle, swingAngle;

    public ArcShape() {
        // nothing to do
    }

    public ArcShape(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    /**
     * A missing "adj" key keeps the default 50000. The map itself must not be null.
     */
    public ArcShape(Map<String, Double> adj) {
        this();
        Double x = adj.get(ADJ_NAME);
        if (x != null)
            this.adjustment = x;
    }

    @Override
    public void layout() {

        double adj = adjustment, dx1, rest, g8, dx3, dx4, dhw, dy1;
        // Clamping to 0..87500 keeps rest at least 12.5% of min(width, height), so the divisions
        // by rest below stay finite.
        if (adj < 0)
            adj = 0;
        else if (adj > 87500)
            adj = 87500;

        // Example for a 100 by 100 box with adj 50000: dx1 = 50, centerX = 50, rest = 50, g8 =
        // 10000 / 50 * 2 - 2500 / 50 = 350, dhw = 300, arcRadius = (175 - 50) * 50 / 100 = 62.5.
        dx1 = Math.min(width, height) * adj / 100000;
        centerX = dx1 * width / Math.min(width, height);
        rest = Math.min(width, height) + 0 - dx1;
        g8 = Math.min(width, height) * Math.min(width, height) / rest * 2 / 1 + 0 - dx1 * dx1 / rest;
        dhw = (g8 + 0 - dx1) * width / Math.min(width, height);
        arcRadius = (g8 * 1 / 2 + 0 - dx1) * (height / 2) / Math.min(width, height);
        dx3 = dx1 * 9598 / 32768;
        leftX = dx3 * width / Math.min(width, height);
        dx4 = Math.min(width, height) + 0 - dx3;
        // dy1 is the other leg of a right triangle with hypotenuse min(width, height) and leg dx4,
        // then rescaled to half the height. It only feeds the text rectangle bounds.
        dy1 = Math.sqrt(Math.min(width, height) * Math.min(width, height) / 1 + 0 - dx4 * dx4 / 1);
        dy1 = dy1 * (height / 2) / Math.min(width, height);
        topY = height / 2 + 0 - dy1;
        bottomY = height / 2 + dy1 - 0;
        // Continuing the example: arcDelta = (300 - 50) / 2 = 125, and arcBaseX below is -(50 +
        // 125 - 100) = -75.
        arcDelta = (dhw + 0 - centerX) * 1 / 2;

        double arcBaseX = (centerX + arcDelta - width) * -1 / 1;
        // With height > 0 the two atan2 angles are mirror images, so swingAngle works out to 2 *
        // atan2(height / 2, arcBaseX) - 360 degrees, which is always negative. In the example that
        // is about -67.4 degrees.
        startAngle = Math.toDegrees(Math.atan2(height / 2 * -1 / 1, arcBaseX)) * 60000;
        swingAngle = Math.toDegrees(Math.atan2(height / 2, arcBaseX)) * 60000 + 0 - 21600000 + 0 - startAngle;
    }

    @Override
    public Rect2 getTextRect() {
        // Casts truncate toward zero, giving leftX, topY, centerX and bottomY from the last
        // layout().
        return new Rect2((int) (leftX), (int) topY, (int) (centerX), (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // The path starts at the bottom-right corner. The first ArcTo uses fixed angles, the
        // second uses the radii and angles cached by layout(), and ClosePath joins the end back to
        // the start.
        path.add(new MoveTo(width, height));
        path.add(new ArcTo(width, height / 2, 5400000, 10800000));
        path.add(new ArcTo(arcDelta, arcRadius, startAngle, swingAngle));
        path.add(new ClosePath());
        paths.add(path);
        return paths;
    }

    public List<AdjustHandle> adjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle sits at the inner point (centerX, height / 2) and exposes the raw adjustment
        // over the same 0..87500 range layout() clamps to.
        XYAdjustHandle h = new XYAdjustHandle(centerX, height / 2);
        h.setX(adjustment);
        h.setMinX(0);
        h.setMaxX(87500);
        handles.add(h);
        return handles;
    }

    public List<ConnectionSite> shapeGuides() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Sites: the top-right corner facing 270 degrees, the left middle facing 180, the
        // bottom-right corner facing 90, and the inner point facing 0.
        sites.add(new ConnectionSite(16200000, width, 0));
        sites.add(new ConnectionSite(10800000, 0, height / 2));
        sites.add(new ConnectionSite(5400000, width, height));
        sites.add(new ConnectionSite(0, centerX, height / 2));
        return sites;
    }
}
