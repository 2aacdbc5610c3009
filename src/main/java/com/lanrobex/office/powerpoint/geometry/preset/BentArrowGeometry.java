/*
 * Builds a bent arrow outline from the inherited width and height plus three adjustment values
 * given in 100000ths of the shorter side. computeGuides clamps local copies of those values and
 * stores every derived coordinate and angle in fields. getPaths, getGuides and getConnectionSites
 * only read those fields, so computeGuides must run after the size is set and before any of them;
 * until then every guide is 0. getPaths returns three paths over the same points: an unstroked
 * fill, a second unstroked fill with DarkenLess shading, and an unshaded outline.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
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

public class BentArrowGeometry extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";
    public static final double ADJ1_DEFAULT = 25000.0d;
    public static final double ADJ2_DEFAULT = 50000.0d;
    public static final double ADJ3_DEFAULT = 25000.0d;
    /**
     * The adj fields keep the values exactly as given, because clamping happens only on locals
     * inside computeGuides; the adjust handles report these stored values.
     */
    private double adj1Value = ADJ1_DEFAULT;
    private double adj2Value = 50000.0d;
    private double adj3Value = 25000.0d;
    /**
     * Outputs of computeGuides: coordinates are in the units of width and height, while angleE,
     * arcAngleA and arcAngleB are in 60000ths of a degree like the fixed angles in getPaths.
     */
    private double clampedAdj2 = 0.0d;
    private double maxAdj2 = 0.0d;
    private double maxAdj3 = 0.0d;
    private double insetC = 0.0d;
    private double guideX = 0.0d;
    private double guideY = 0.0d;
    private double guideZ = 0.0d;
    private double guideN = 0.0d;
    private double guideO = 0.0d;
    private double guideQ = 0.0d;
    private double guideT = 0.0d;
    private double guideU = 0.0d;
    private double guideV = 0.0d;
    private double guideW = 0.0d;
    private double guideD = 0.0d;
    private double angleE = 0.0d;
    private double arcAngleA = 0.0d;
    private double arcAngleB = 0.0d;

    public BentArrowGeometry() {
    }

    public BentArrowGeometry(double adj1, double adj2, double adj3) {
        this();
        this.adj1Value = adj1;
        this.adj2Value = adj2;
        this.adj3Value = adj3;
    }

    /**
     * A key missing from the map leaves its default in place; a null map throws
     * NullPointerException on the first get.
     */
    public BentArrowGeometry(Map<String, Double> adjustmentValues) {
        this();
        Double v1 = adjustmentValues.get(ADJ1_KEY);
        if (v1 != null) {
            this.adj1Value = v1.doubleValue();
        }
        Double v2 = adjustmentValues.get(ADJ2_KEY);
        if (v2 != null) {
            this.adj2Value = v2.doubleValue();
        }
        Double v3 = adjustmentValues.get(ADJ3_KEY);
        if (v3 != null) {
            this.adj3Value = v3.doubleValue();
        }
    }

    // angles are in 60000ths of a degree
    @Override
    public void computeGuides() {
        // maxAdj2 lets adj2 reach half the width measured against the shorter side: for width 200
        // and height 100 it is 50000*200/100 = 100000. A zero width or height makes the divisor
        // zero, and the double division gives Infinity or NaN rather than throwing.
        this.maxAdj2 = (50000.0d * this.width) / Math.min(this.width, this.height);
        double v2 = this.adj2Value;
        if (v2 < 0.0d) {
            v2 = 0.0d;
        } else if (v2 > this.maxAdj2) {
            v2 = this.maxAdj2;
        }
        this.clampedAdj2 = v2;
        // adj1 is bounded to 0..100000 on its own, without reference to adj2.
        double v1 = this.adj1Value;
        if (v1 < 0.0d) {
            v1 = 0.0d;
        } else if (v1 > 100000.0d) {
            v1 = 100000.0d;
        }
        // Worked example with width 200, height 100 and the defaults: insetC = 25, insetY = 50 and
        // guideX = 100 - 75/4 = 81.25.
        this.insetC = (Math.min(this.width, this.height) * v1) / 100000.0d;
        double insetY = (Math.min(this.width, this.height) * this.clampedAdj2) / 100000.0d;
        this.guideX = 0.0d + (this.width / 2.0d) - ((this.insetC + insetY) / 4.0d);
        double a = ((this.guideX * 2.0d) / 1.0d) * ((this.guideX * 2.0d) / 1.0d);
        double b = this.insetC * this.insetC;
        // ooxA is the remaining leg of a right triangle with hypotenuse 2*guideX and side insetC:
        // sqrt(162.5^2 - 25^2) ≈ 160.57 in the example. A negative radicand makes Math.sqrt return
        // NaN, which then spreads into every guide computed from it.
        double ooxA = Math.sqrt((0.0d + a) - (b / (1.0d / 1.0d)));
        double adj3w = (this.height * ooxA) / (this.guideX * 2.0d);
        // In the example adj3w ≈ 100*160.57/162.5 ≈ 98.81, so maxAdj3 ≈ 98810. Clamping adj3 to it
        // keeps adj3w2 no larger than adj3w, which for positive guideX is at most height, so the
        // square root below stays real.
        this.maxAdj3 = (100000.0d * adj3w) / Math.min(this.width, this.height);
        double adj3 = this.adj3Value;
        if (adj3 < 0.0d) {
            adj3 = 0.0d;
        } else if (adj3 > this.maxAdj3) {
            adj3 = this.maxAdj3;
        }
        double adj3w2 = (Math.min(this.width, this.height) * adj3) / 100000.0d;
        double y1 = 0.0d + this.guideX;
        double vecR = y1 + this.insetC;
        double a2 = this.height * this.height;
        double b2 = adj3w2 * adj3w2;
        // Example: x2 = sqrt(100^2 - 25^2) ≈ 96.82 and ooxB = 81.25*96.82/100 ≈ 78.67, giving y2 ≈
        // 159.92 and guideN ≈ 184.92.
        double x2 = 0.0d + Math.sqrt(a2 - (b2 / (1.0d / 1.0d)));
        double ooxB = (this.guideX * x2) / this.height;
        double y2 = 0.0d + ooxB + this.guideX;
        this.guideN = 0.0d + vecR + ooxB;
        // z3 is half the gap between the two insets, 12.5 in the example, and widens the span from
        // y2 to guideN by that amount on each side: guideQ ≈ 147.42 and guideW ≈ 197.42.
        double z3 = ((insetY + 0.0d - this.insetC) * 1.0d) / 2.0d;
        this.guideQ = y2 + 0.0d - z3;
        this.guideW = this.guideN + z3;
        // guideT = width - insetY/2 = 175 in the example. getPaths uses (guideT, 0) as the point
        // between the base corners at y = guideO = 25.
        this.guideT = 0.0d + this.width;
        this.guideT -= (insetY * 1.0d) / 2.0d;
        this.guideO = 0.0d + adj3w2;
        // atan2 takes ooxB as its y argument and adj3w2 as its x argument; in the example
        // atan2(78.67, 25) ≈ 72.4°, stored as about 4342000.
        this.angleE = Math.toDegrees(Math.atan2(ooxB, adj3w2)) * 60000.0d;
        this.guideD = 0.0d + adj3w;
        this.guideV = (y1 + vecR) / 2.0d;
        this.guideU = (this.insetC * 1.0d) / 2.0d;
        double outsideSwipeAngle = Math.toDegrees(Math.atan2(this.guideU, adj3w)) * 60000.0d;
        double g = outsideSwipeAngle;
        // With g = atan2(12.5, 98.81) ≈ 7.2° in the example: arcAngleB = g - angleE ≈ -65.2°,
        // guideY = 90° - angleE ≈ 17.6°, guideZ = angleE + g ≈ 79.6° and arcAngleA = 90° - g ≈
        // 82.8°. Negative sweeps are kept as they are.
        this.arcAngleB = g + 0.0d - this.angleE;
        this.guideY = 5400000.0d - this.angleE;
        this.guideZ = this.angleE + g;
        this.guideZ -= 0.0d;
        double arcAngleFinal2 = 5400000.0d - g;
        this.arcAngleA = 0.0d + arcAngleFinal2;
    }

    /**
     * The text box is the whole bounding box; the int casts truncate fractional sizes toward zero.
     */
    @Override
    public Rect2 getTextRect() {
        return new Rect2(0, 0, (int) this.width, (int) this.height);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> pathList = new ArrayList<>();
        // The first path is closed and unstroked. It runs from (guideT, 0) through the base
        // corners at y = guideO, then along two arcs that share the guideX and height size pair,
        // and back to guideQ.
        GeometryPath path1 = new GeometryPath();
        path1.setExtrusionOk(false);
        path1.setStroked(false);
        path1.add(new MoveTo(this.guideT, 0.0d));
        path1.add(new LineTo(this.guideW, this.guideO));
        path1.add(new LineTo(this.guideN, this.guideO));
        path1.add(new ArcTo(this.guideX, this.height, this.guideY, this.guideZ));
        path1.add(new ArcTo(this.guideX, this.height, this.arcAngleA, this.arcAngleB));
        path1.add(new LineTo(this.guideQ, this.guideO));
        path1.add(new ClosePath());
        pathList.add(path1);
        // The second path uses only fixed 90° sweeps joined by a line to (insetC, 0), so apart
        // from guideX and insetC it does not depend on the computed angles.
        GeometryPath path2 = new GeometryPath();
        path2.setExtrusionOk(false);
        path2.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
        path2.setStroked(false);
        path2.add(new MoveTo(this.guideX, this.height));
        path2.add(new ArcTo(this.guideX, this.height, 5400000.0d, 5400000.0d));
        path2.add(new LineTo(this.insetC, 0.0d));
        path2.add(new ArcTo(this.guideX, this.height, 10800000.0d, -5400000.0d));
        path2.add(new ClosePath());
        pathList.add(path2);
        // The outline retraces the edges of both fills without a ClosePath, so it stays open. Its
        // first body arc sweeps angleE rather than guideZ, and the path sets no stroke flag of its
        // own.
        GeometryPath path3 = new GeometryPath();
        path3.setExtrusionOk(false);
        path3.setShadeMode(GeometryPath.ShadeMode.None);
        path3.add(new MoveTo(this.guideV, this.guideD));
        path3.add(new ArcTo(this.guideX, this.height, this.arcAngleA, this.arcAngleB));
        path3.add(new LineTo(this.guideQ, this.guideO));
        path3.add(new LineTo(this.guideT, 0.0d));
        path3.add(new LineTo(this.guideW, this.guideO));
        path3.add(new LineTo(this.guideN, this.guideO));
        path3.add(new ArcTo(this.guideX, this.height, this.guideY, this.angleE));
        path3.add(new LineTo(this.guideX, this.height));
        path3.add(new ArcTo(this.guideX, this.height, 5400000.0d, 5400000.0d));
        path3.add(new LineTo(this.insetC, 0.0d));
        path3.add(new ArcTo(this.guideX, this.height, 10800000.0d, -5400000.0d));
        pathList.add(path3);
        return pathList;
    }

    public List<AdjustHandle> getGuides() {
        List<AdjustHandle> handles = new ArrayList<>();
        // Handle positions come from the guides of the last computeGuides call. h1 carries the
        // stored adj1 as X within 0..clampedAdj2, and h2 carries adj2 within 0..maxAdj2.
        XYAdjustHandle h1 = new XYAdjustHandle(this.guideN, this.guideN);
        h1.setAdjX(this.adj1Value);
        h1.setMinX(Double.valueOf(0.0d));
        h1.setMaxX(this.clampedAdj2);
        handles.add(h1);
        XYAdjustHandle h2 = new XYAdjustHandle(this.guideQ, this.guideQ);
        h2.setAdjX(this.adj2Value);
        h2.setMinX(Double.valueOf(0.0d));
        h2.setMaxX(this.maxAdj2);
        handles.add(h2);
        // h3 is placed at (width, width) and carries adj3 as its Y value, limited to 0..maxAdj3.
        XYAdjustHandle h3 = new XYAdjustHandle(this.width, this.width);
        h3.setAdjY(this.adj3Value);
        h3.setMinY(Double.valueOf(0.0d));
        h3.setMaxY(this.maxAdj3);
        handles.add(h3);
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<>();
        // 16200000 is 270° and 5400000 is 90°. Three sites lie on the y = 0 or y = guideO edges,
        // one sits at guideV on the bottom edge, and the 0° site is the guideW base corner.
        sites.add(new ConnectionSite(16200000.0d, this.guideT, 0.0d));
        sites.add(new ConnectionSite(16200000.0d, this.guideQ, this.guideO));
        sites.add(new ConnectionSite(16200000.0d, this.guideU, 0.0d));
        sites.add(new ConnectionSite(5400000.0d, this.guideV, this.height));
        sites.add(new ConnectionSite(0.0d, this.guideW, this.guideO));
        return sites;
    }
}
