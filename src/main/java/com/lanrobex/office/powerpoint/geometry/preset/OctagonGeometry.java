/*
 * Builds an eight-pointed star inside the inherited width and height. Eight tips lie on the
 * ellipse that fills the box, and between them sit eight inner vertices whose distance from the
 * centre is set by adj. computeGuides clamps adj to 0..50000: 50000 puts the inner vertices on the
 * same ellipse as the tips, and 0 collapses them onto the centre. The resulting coordinates are
 * stored in fields for the getters, which must be called after it.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OctagonGeometry extends ShapeGeometry {
    private double xLeft1;
    private double xRight1;
    private double yTop1;
    private double yBottom1;

    private double xLeft2;
    private double xLeft3;
    private double xRight2;
    private double xRight3;

    public static final String ADJ_KEY = "adj";
    public static final double DEFAULT_ADJ = 37500;

    private double adjustment = DEFAULT_ADJ;

    public OctagonGeometry() {

    }

    public OctagonGeometry(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public OctagonGeometry(Map<String, Double> args) {
        this();
        Object arg = args.get(ADJ_KEY);
        if (arg != null)
            this.adjustment = (double) arg;
    }

    @Override
    public void computeGuides() {
        double adj = adjustment;
        if (adj < 0)
            adj = 0;
        else if (adj > 50000)
            adj = 50000;

        // At 45 degrees sine and cosine are equal (≈0.7071), so either value scales either axis.
        double a45 = Math.toRadians(45);
        double sin45 = Math.cos(a45);
        double cos45 = Math.sin(a45);

        // These are the diagonal tips. Example with a 1000 by 1000 box: x1 ≈ 353.6, so xLeft1 ≈
        // 146.4 and xRight1 ≈ 853.6.
        double x1 = width / 2 * sin45;
        double y1 = height / 2 * cos45;

        xLeft1 = 0 + width / 2 - x1;
        xRight1 = 0 + width / 2 + x1;

        yTop1 = 0 + height / 2 - y1;
        yBottom1 = 0 + height / 2 + y1;

        // The inner radius is scaled by width for horizontal offsets and by height for vertical
        // ones, so the star stretches with a non-square box. Example: adj 37500 with width 1000
        // gives 375.
        double x2adj1 = width / 2 * adj / 50000;
        double y2adj1 = height / 2 * adj / 50000;

        // These are the horizontal offsets of the inner vertices, one near the horizontal axis
        // (x2) and one near the vertical axis (y2). Example: 375 gives x2 ≈ 346.5 and y2 ≈ 143.5.
        double x2 = x2adj1 * 92388 / 100000;
        double y2 = x2adj1 * 38268 / 100000;

        // These are the matching vertical offsets, taken from the height.
        double x3 = y2adj1 * 92388 / 100000;
        double y3 = y2adj1 * 38268 / 100000;

        xLeft2 = 0 + width / 2 - x2;
        xLeft3 = 0 + width / 2 - y2;
        xRight2 = 0 + width / 2 + y2;
        xRight3 = 0 + width / 2 + x2;

        yTop2 = 0 + height / 2 - x3;
        yTop3 = 0 + height / 2 - y3;
        yBottom2 = 0 + height / 2 + y3;
        yBottom3 = 0 + height / 2 + x3;

        // This is the handle height. It is the inner radius measured down from the top centre;
        // example: 500 - 375 = 125.
        yMid = 0 + height / 2 - y2adj1;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box spans the inner vertices nearest the axes. In the 1000 by 1000 example at
        // adj 37500 that is about 153 to 846 on both axes after truncation.
        return new Rect2((int) xLeft2, (int) yTop2,
                (int) xRight3, (int) yBottom3);
    }

    /**
     * These fields are filled by computeGuides, like the fields at the top of the class.
     */
    private double yTop2;
    private double yBottom2;
    private double yTop3;
    private double yBottom3;
    private double yMid;

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> shapePath = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();

        // The path runs clockwise from the left tip and alternates between an inner vertex and a
        // tip, giving sixteen vertices.
        path.addCommand(new MoveTo(0, height / 2));
        path.addCommand(new LineTo(xLeft2, yTop3));
        path.addCommand(new LineTo(xLeft1, yTop1));
        path.addCommand(new LineTo(xLeft3, yTop2));
        path.addCommand(new LineTo(width / 2, 0));
        path.addCommand(new LineTo(xRight2, yTop2));
        path.addCommand(new LineTo(xRight1, yTop1));
        path.addCommand(new LineTo(xRight3, yTop3));
        path.addCommand(new LineTo(width, height / 2));
        path.addCommand(new LineTo(xRight3, yBottom2));
        path.addCommand(new LineTo(xRight1, yBottom1));
        path.addCommand(new LineTo(xRight2, yBottom3));
        path.addCommand(new LineTo(width / 2, height));
        path.addCommand(new LineTo(xLeft3, yBottom3));
        path.addCommand(new LineTo(xLeft1, yBottom1));
        path.addCommand(new LineTo(xLeft2, yBottom2));
        path.addCommand(new ClosePath());

        shapePath.add(path);

        return shapePath;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        // The handle sits on the vertical centre line at yMid and reports the stored, unclamped
        // adjustment. Its range matches the clamp.
        XYAdjustHandle ah = new XYAdjustHandle(width / 2, yMid);
        ah.setYAdjust(adjustment);
        ah.setYMin(0.0);
        ah.setYMax(50000.0);
        list.add(ah);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // Sites lie on the eight tips: right uses angle 0, the three lower tips 5400000, left
        // 10800000, and the three upper tips 16200000.
        list.add(new ConnectionSite(0, width, height / 2));
        list.add(new ConnectionSite(5400000, xRight1, yBottom1));
        list.add(new ConnectionSite(5400000, width / 2, height));
        list.add(new ConnectionSite(5400000, xLeft1, yBottom1));
        list.add(new ConnectionSite(10800000, 0, height / 2));
        list.add(new ConnectionSite(16200000, xLeft1, yTop1));
        list.add(new ConnectionSite(16200000, width / 2, 0));
        list.add(new ConnectionSite(16200000, xRight1, yTop1));
        return list;
    }
}
