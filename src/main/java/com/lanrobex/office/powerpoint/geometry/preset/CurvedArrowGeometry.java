/*
 * Builds a curved arrow outline from the inherited width and height plus three adjustments in
 * 100000ths of the shorter side. Its arcs all share the width and centerY size pair, and the head
 * ends at (width, guideV) with its base corners on x = guideN. computeGuides clamps local copies
 * of the adjustments and fills every guide field, and the other methods only read those fields, so
 * it must run first. getPaths returns two unstroked fills, the second shaded with DarkenLess, plus
 * an open, unshaded outline.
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

public class CurvedArrowGeometry extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";
    public static final double ADJ1_DEFAULT = 25000.0d;
    public static final double ADJ2_DEFAULT = 50000.0d;
    public static final double ADJ3_DEFAULT = 25000.0d;
    /**
     * The stored adj values stay unclamped; the handles report them as given.
     */
    private double adj1Value = ADJ1_DEFAULT;
    private double adj2Value = 50000.0d;
    private double adj3Value = 25000.0d;
    /**
     * Outputs of computeGuides: lengths are in the units of width and height, and startAngle,
     * innerAngle, outerAngle and arcAngleD to arcAngleF are in 60000ths of a degree.
     */
    private double clampedAdj2 = 0.0d;
    private double maxAdj2 = 0.0d;
    private double maxAdj3 = 0.0d;
    private double insetX = 0.0d;
    private double centerY = 0.0d;
    private double guideN = 0.0d;
    private double guideO = 0.0d;
    private double guideQ = 0.0d;
    private double guideT = 0.0d;
    private double guideU = 0.0d;
    private double guideV = 0.0d;
    private double guideW = 0.0d;
    private double guideZ = 0.0d;
    private double startAngle = 0.0d;
    private double innerAngle = 0.0d;
    private double outerAngle = 0.0d;
    private double arcAngleD = 0.0d;
    private double arcAngleE = 0.0d;
    private double arcAngleF = 0.0d;

    public CurvedArrowGeometry() {
    }

    public CurvedArrowGeometry(double adj1Value, double adj2Value, double adj3Value) {
        this();
        this.adj1Value = adj1Value;
        this.adj2Value = adj2Value;
        this.adj3Value = adj3Value;
    }

    /**
     * A key missing from the map leaves its default; a null map throws NullPointerException on the
     * first get.
     */
    public CurvedArrowGeometry(Map<String, Double> adjustmentValues) {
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
        // maxAdj2 scales with height: width 100 and height 200 give 50000*200/100 = 100000. adj2
        // must be clamped before adj1, because adj1's upper bound is clampedAdj2.
        this.maxAdj2 = (50000.0d * this.height) / Math.min(this.width, this.height);
        double v2 = this.adj2Value;
        if (v2 < 0.0d) {
            v2 = 0.0d;
        } else if (v2 > this.maxAdj2) {
            v2 = this.maxAdj2;
        }
        this.clampedAdj2 = v2;
        double v1 = this.adj1Value;
        if (v1 < 0.0d) {
            v1 = 0.0d;
        } else if (v1 > this.clampedAdj2) {
            v1 = this.clampedAdj2;
        }
        // Worked example with width 100, height 200 and the defaults: insetX = 25, insetY = 50 and
        // centerY = 100 - 75/4 = 81.25.
        this.insetX = (Math.min(this.width, this.height) * v1) / 100000.0d;
        double insetY = (Math.min(this.width, this.height) * this.clampedAdj2) / 100000.0d;
        this.centerY = 0.0d + (this.height / 2.0d) - ((insetX + insetY) / 4.0d);
        double a1 = ((this.centerY * 2.0d) / 1.0d) * ((this.centerY * 2.0d) / 1.0d);
        double b1 = insetX * insetX;
        // x1 = sqrt(162.5^2 - 25^2) ≈ 160.57, so adj3w ≈ 98.81 and maxAdj3 ≈ 98810 in the example.
        // A negative radicand gives NaN, which carries into every later guide.
        double x1 = Math.sqrt((0.0d + a1) - (b1 / (1.0d / 1.0d)));
        double adj3w = (x1 * this.width) / (this.centerY * 2.0d);
        this.maxAdj3 = (100000.0d * adj3w) / Math.min(this.width, this.height);
        double adj3;
        double t = this.adj3Value;
        if (t < 0.0d) {
            adj3 = 0.0d;
        } else if (t > this.maxAdj3) {
            adj3 = this.maxAdj3;
        } else {
            adj3 = t;
        }
        // Because adj3 is capped at maxAdj3, adj3h never exceeds adj3w. For positive centerY that
        // is at most width, so the next square root stays real.
        double adj3h = (Math.min(this.width, this.height) * adj3) / 100000.0d;
        double y1 = 0.0d + this.centerY;
        double vecR = y1 + this.insetX;
        double a2 = this.width * this.width;
        double b2 = adj3h * adj3h;
        // Example: adj3h = 25, x2 = sqrt(100^2 - 25^2) ≈ 96.82 and ooxA = 81.25*96.82/100 ≈ 78.67,
        // giving guideO ≈ 159.92 and guideZ ≈ 184.92.
        double x2 = 0.0d + Math.sqrt(a2 - (b2 / (1.0d / 1.0d)));
        double ooxA = (this.centerY * x2) / this.width;
        double y2 = 0.0d + ooxA + this.centerY;
        this.guideO = 0.0d + y2;
        this.guideZ = 0.0d + vecR + ooxA;
        // z3 = (50 - 25)/2 = 12.5 pushes the head's base corners outward: guideQ ≈ 147.42 and
        // guideU ≈ 197.42. The tip is at guideV = 200 - 25 = 175, and guideN = 100 - 25 = 75.
        double z3 = ((insetY + 0.0d - this.insetX) * 1.0d) / 2.0d;
        this.guideQ = this.guideO + 0.0d - z3;
        this.guideU = this.guideZ + z3;
        this.guideV = 0.0d + this.height;
        this.guideV -= (insetY * 1.0d) / 2.0d;
        this.guideN = 0.0d + this.width;
        this.guideN -= adj3h;
        // In the example innerAngle = atan2(78.67, 25) ≈ 72.4°, outerAngle = 180° - innerAngle ≈
        // 107.6°, and startAngle = -innerAngle ≈ -72.4°. Negative angles are stored as is, not
        // wrapped into 0..360°.
        this.innerAngle = Math.toDegrees(Math.atan2(ooxA, adj3h)) * 60000.0d;
        double u9 = 0.0d + 10800000.0d;
        double x9 = u9 - this.innerAngle;
        this.outerAngle = 0.0d + x9;
        double outerY = 0.0d - this.innerAngle;
        this.startAngle = 0.0d + outerY;
        double z9 = y1 + vecR;
        // guideT is the midpoint of y1 and vecR, (81.25 + 106.25)/2 = 93.75, and guideW = insetX/2
        // = 12.5; both also serve as connection-site coordinates.
        this.guideT = z9 / 2.0d;
        this.guideW = (this.insetX * 1.0d) / 2.0d;
        // In the example g = atan2(12.5, 98.81) ≈ 7.2°, so arcAngleD = g - 90° ≈ -82.8°, arcAngleF
        // = 90° + g ≈ 97.2° and arcAngleE = 180° - g ≈ 172.8°.
        double outsideSwipeAngle = Math.toDegrees(Math.atan2(this.guideW, adj3w)) * 60000.0d;
        double g = outsideSwipeAngle;
        double arcAngleFinal = g + 0.0d;
        double arcAngleFinal2 = arcAngleFinal - 5400000.0d;
        this.arcAngleD = 0.0d + arcAngleFinal2;
        double arcAngleFinal3 = 5400000.0d + g;
        this.arcAngleF = 0.0d + arcAngleFinal3;
        double sce = 10800000.0d - g;
        this.arcAngleE = 0.0d + sce;
    }

    /**
     * The text box covers the whole bounding box, truncated toward zero by the int casts.
     */
    @Override
    public Rect2 getTextRect() {
        return new Rect2(0, 0, (int) this.width, (int) this.height);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> pathList = new ArrayList<>();
        // The first fill runs from (0, centerY) along an arc starting at 180°, through the head
        // points (guideN, guideQ), (width, guideV) and (guideN, guideU), then back along a second
        // arc before closing.
        GeometryPath path1 = new GeometryPath();
        path1.setExtrusionOk(false);
        path1.setStroked(false);
        path1.add(new MoveTo(0.0d, this.centerY));
        path1.add(new ArcTo(this.width, this.centerY, 10800000.0d, this.startAngle));
        path1.add(new LineTo(this.guideN, this.guideQ));
        path1.add(new LineTo(this.width, this.guideV));
        path1.add(new LineTo(this.guideN, this.guideU));
        path1.add(new LineTo(this.guideN, this.guideZ));
        path1.add(new ArcTo(this.width, this.centerY, this.outerAngle, this.innerAngle));
        path1.add(new ClosePath());
        pathList.add(path1);
        // The second fill starts at (width, insetX) and is bounded by two arcs using arcAngleD,
        // arcAngleE and arcAngleF, closed without a straight edge of its own.
        GeometryPath path2 = new GeometryPath();
        path2.setExtrusionOk(false);
        path2.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
        path2.setStroked(false);
        path2.add(new MoveTo(this.width, this.insetX));
        path2.add(new ArcTo(this.width, this.centerY, 16200000.0d, this.arcAngleD));
        path2.add(new ArcTo(this.width, this.centerY, this.arcAngleE, this.arcAngleF));
        path2.add(new ClosePath());
        pathList.add(path2);
        // The outline repeats the first fill's edges, then adds a line back to (0, centerY), a
        // fixed 90° arc from 180°, and the opening arc of the second fill. It never calls
        // ClosePath, so it stays open, and it sets no stroke flag.
        GeometryPath path3 = new GeometryPath();
        path3.setExtrusionOk(false);
        path3.setShadeMode(GeometryPath.ShadeMode.None);
        path3.add(new MoveTo(0.0d, this.centerY));
        path3.add(new ArcTo(this.width, this.centerY, 10800000.0d, this.startAngle));
        path3.add(new LineTo(this.guideN, this.guideQ));
        path3.add(new LineTo(this.width, this.guideV));
        path3.add(new LineTo(this.guideN, this.guideU));
        path3.add(new LineTo(this.guideN, this.guideZ));
        path3.add(new ArcTo(this.width, this.centerY, this.outerAngle, this.innerAngle));
        path3.add(new LineTo(0.0d, this.centerY));
        path3.add(new ArcTo(this.width, this.centerY, 10800000.0d, 5400000.0d));
        path3.add(new LineTo(this.width, this.insetX));
        path3.add(new ArcTo(this.width, this.centerY, 16200000.0d, this.arcAngleD));
        pathList.add(path3);
        return pathList;
    }

    public List<AdjustHandle> getGuides() {
        List<AdjustHandle> handles = new ArrayList<>();
        // h1 sits at (guideN, guideN) and carries adj1 as Y within 0..clampedAdj2. h2 at (width,
        // width) carries adj2 within 0..maxAdj2, and h3 carries adj3 as X within 0..maxAdj3.
        XYAdjustHandle h1 = new XYAdjustHandle(this.guideN, this.guideN);
        h1.setAdjY(this.adj1Value);
        h1.setMinY(Double.valueOf(0.0d));
        h1.setMaxY(this.clampedAdj2);
        handles.add(h1);
        XYAdjustHandle h2 = new XYAdjustHandle(this.width, this.width);
        h2.setAdjY(this.adj2Value);
        h2.setMinY(Double.valueOf(0.0d));
        h2.setMaxY(this.maxAdj2);
        handles.add(h2);
        XYAdjustHandle h3 = new XYAdjustHandle(this.guideN, this.guideN);
        h3.setAdjX(this.adj3Value);
        h3.setMinX(Double.valueOf(0.0d));
        h3.setMaxX(this.maxAdj3);
        handles.add(h3);
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<>();
        // The sites face 180° at the left point (0, guideT), 90° at the base corner (guideN,
        // guideU), and 0° at the tip, at the other base corner, and at (width, guideW).
        sites.add(new ConnectionSite(10800000.0d, 0.0d, this.guideT));
        sites.add(new ConnectionSite(5400000.0d, this.guideN, this.guideU));
        sites.add(new ConnectionSite(0.0d, this.width, this.guideV));
        sites.add(new ConnectionSite(0.0d, this.guideN, this.guideQ));
        sites.add(new ConnectionSite(0.0d, this.width, this.guideW));
        return sites;
    }
}
