/*
 * Builds a curved arrow: a band that leaves the bottom-left corner, bends upward, and ends in an
 * arrowhead near the top-right of the box given by the inherited width and height. computeGuides
 * clamps adj1, the band's vertical thickness as a share of the height, and adj2, how far the head
 * sits back from the right edge as a share of the shorter side. It then derives every vertex and
 * control point. getPathList and the other getters read these fields, so computeGuides must run
 * first.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnipCornerGeometry extends ShapeGeometry {
    private double xCutLeft;
    private double yCutLeft;
    private double xCutTop;
    private double yCornerTop;
    private double xTopEnd;
    private double yRightEdge;
    private double xCutBottom;
    private double yCutBottom;
    private double xCurveCtrl1;
    private double yCurveCtrl1;
    private double xCurveCtrl2;
    private double yCurveCtrl2;
    private double maxAdj2;

    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final double DEFAULT_ADJ1 = 25000;
    public static final double DEFAULT_ADJ2 = 16667;

    private double adjustment1 = DEFAULT_ADJ1;
    private double adjustment2 = DEFAULT_ADJ2;

    public SnipCornerGeometry() {
    }

    public SnipCornerGeometry(double adjustment1, double adjustment2) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
    }

    public SnipCornerGeometry(Map<String, Double> args) {
        this();
        Object arg = args.get(ADJ1_KEY);
        if (arg != null)
            this.adjustment1 = (double) arg;
        arg = args.get(ADJ2_KEY);
        if (arg != null)
            this.adjustment2 = (double) arg;
    }

    @Override
    public void computeGuides() {
        double adj1 = adjustment1;
        // The lower bound of 1 keeps deltaY above zero, so the band never collapses to a line.
        if (adj1 < 1)
            adj1 = 1;
        else if (adj1 > 75000)
            adj1 = 75000;

        // The limit is 70000 when width <= height and scales with the aspect ratio otherwise. A
        // zero side divides by zero here.
        maxAdj2 = width * 70000 / Math.min(width, height);

        double adj2 = adjustment2;
        if (adj2 < 0)
            adj2 = 0;
        else if (adj2 > maxAdj2)
            adj2 = maxAdj2;

        double deltaY = adj1 * height / 100000;
        double deltaX = Math.min(width, height) * adj2 / 100000;

        xCutTop = 0 + width - deltaX;
        yCornerTop = 0 + Math.min(width, height) / 8;
        // deltaW and deltaH share the slope tan(720/112 degrees) ≈ 0.113, so both head offsets
        // lean at the same angle. Example: a 1000 by 1000 box with the defaults gives deltaW ≈
        // 14.1, deltaY 250 and deltaH ≈ 28.2.
        double deltaW = Math.min(width, height) / 8 * Math.tan(Math.toRadians(720.0 / 112));
        xTopEnd = xCutTop - deltaW;
        double deltaH = Math.tan(Math.toRadians(720.0 / 112)) * deltaY;
        // Continuing the example: xCutTop ≈ 833.3, yCutLeft 375, xCutLeft ≈ 861.5, xCutBottom ≈
        // 875.6 and yCutBottom 500.
        yCutLeft = yCornerTop + deltaY;
        xCutLeft = xCutTop + deltaH;
        xCutBottom = xCutLeft + deltaW;
        yCutBottom = yCutLeft + Math.min(width, height) / 8;
        // This is the tip height on the right edge. In the example it is 500 / 2 - 1000 / 20 =
        // 200.
        yRightEdge = yCutBottom * 1 / 2 - height * 1 / 20;
        xCurveCtrl1 = width / 6;
        // This works out to height / 3; the second control point sits height / 12 below the band's
        // lower corner.
        yCurveCtrl1 = height / 6 * 1 / 1 + height / 6;
        xCurveCtrl2 = width / 4;
        yCurveCtrl2 = yCutLeft + height / 6 * 1 / 2;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box is always the whole shape box, whatever the adjustments.
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> shapePath = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();

        // The path starts at the bottom-left corner and curves up to the band's upper edge. It
        // then traces the head's back, tip and lower corner, and curves back to the start.
        path.addCommand(new MoveTo(0, height));
        path.addCommand(new CubicTo(xCurveCtrl1, yCurveCtrl1, xCutTop, yCornerTop));
        path.addCommand(new LineTo(xTopEnd, 0));
        path.addCommand(new LineTo(width, yRightEdge));
        path.addCommand(new LineTo(xCutBottom, yCutBottom));
        path.addCommand(new LineTo(xCutLeft, yCutLeft));
        path.addCommand(new CubicTo(xCurveCtrl2, yCurveCtrl2, 0, height));
        path.addCommand(new ClosePath());

        shapePath.add(path);

        return shapePath;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        XYAdjustHandle ah = new XYAdjustHandle(xCutLeft, xCutLeft);
        // Both handles report the stored, unclamped values. Their ranges match the clamps in
        // computeGuides.
        ah.setYAdjust(adjustment1);
        ah.setYMin(1.0);
        ah.setYMax(75000.0);
        list.add(ah);
        ah = new XYAdjustHandle(xCutTop, xCutTop);
        ah.setXAdjust(adjustment2);
        ah.setXMin(0.0);
        ah.setXMax(maxAdj2);
        list.add(ah);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // Sites are the tail at the bottom-left corner, the head's top corner, the tip on the
        // right edge, and the head's lower corner.
        list.add(new ConnectionSite(5400000, 0, height));
        list.add(new ConnectionSite(16200000, xTopEnd, 0));
        list.add(new ConnectionSite(0, width, yRightEdge));
        list.add(new ConnectionSite(5400000, xCutBottom, yCutBottom));
        return list;
    }
}
