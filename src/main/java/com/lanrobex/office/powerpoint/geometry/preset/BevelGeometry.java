/*
 * Builds a shape of eight triangular rays around a central arc, sized to the inherited width and
 * height. computeGuides clamps adj and turns it into absolute coordinates stored in fields.
 * getPathList, getTextRect, getAdjustHandles and getConnectionSites only read those fields, so
 * computeGuides must run after any change of size or adjustment and before the getters; until then
 * every coordinate is zero. Proportions are worked out in 100000ths of the width or height and
 * then multiplied out.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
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

public class BevelGeometry extends ShapeGeometry {
    /**
     * Text box edges: textLeft comes from 50000 - x1 and textRight from 50000 + x1, so left never
     * exceeds right; the top and bottom work the same way on the height.
     */
    private double textLeft;
    private double textTop;
    private double textRight;
    private double textBottom;
    /**
     * Ray base points. Each xOuterN is width minus an inner value (xOuter1 = width - xInner1,
     * xOuter2 = width - xInner3, xOuter3 = width - xInner4, xOuter4 = width - xInner5), and the y
     * fields mirror the same way, so the rays are symmetric about both centre lines.
     */
    private double xInner1;
    private double yInner1;
    private double xInner3;
    private double yInner3;
    private double xInner4;
    private double yInner4;
    private double xInner5;
    private double yInner5;
    private double xOuter1;
    private double yOuter1;
    private double xOuter2;
    private double yOuter2;
    private double xOuter3;
    private double yOuter3;
    private double xOuter4;
    private double yOuter4;
    /**
     * 18436 + 3163 = 21599, so xArcA and xArcB are almost mirror images about the vertical centre
     * line, and yArcA and yArcB about the horizontal one.
     */
    private double xArcA;
    private double yArcA;
    private double xArcB;
    private double yArcB;
    /**
     * xAdjust + xComplement always equals width / 2, because the fractions adj and 50000 - adj add
     * up to 50000.
     */
    private double xAdjust;
    private double xComplement;
    private double yComplement;

    public static final String ADJ_KEY = "adj";
    public static final double DEFAULT_ADJ = 25000;

    private double adjustment = DEFAULT_ADJ;

    public BevelGeometry() {
    }

    public BevelGeometry(double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    /**
     * A missing key keeps DEFAULT_ADJ. A present value is stored unchecked; clamping happens only
     * in computeGuides.
     */
    public BevelGeometry(Map<String, Double> args) {
        this();
        Object arg = args.get(ADJ_KEY);
        if (arg != null)
            this.adjustment = (double) arg;
    }

    @Override
    public void computeGuides() {
        double adj = adjustment;
        // Clamps a working copy only, so for example 60000 is treated as 46875 while the stored
        // adjustment stays 60000.
        if (adj < 12500)
            adj = 12500;
        else if (adj > 46875)
        	adj = 46875;
        // With the clamp, xDiff ranges from 3125 (adj 46875) to 37500 (adj 12500).
        double xDiff = 50000 - adj;
        // Example at adj 25000: x1 = 23170 * 25000 / 32768 ≈ 17677, so x2 ≈ 67677 and x3 ≈ 32323.
        double x1 = 23170 * xDiff / 32768;
        double x2 = x1 + 50000;
        double x3 = 50000 - x1;

        // Example at adj 25000: y1 ≈ (50000 - 23097) * 3/4 ≈ 20177 and y2 ≈ (50000 - 9567) * 3/4 ≈
        // 30324. A smaller adj gives a larger xDiff, which moves these toward the edge.
        double y1 = (50000 - 30274 * xDiff / 32768) * 3 / 4;
        double y2 = (50000 - 12540 * xDiff / 32768) * 3 / 4;
        double y3 = y1 + 3662;
        double y4 = 3662 + y2;
        double y5 = y2 + 12500;

        // y6..y9 are the complements of y1, y3, y4 and y5 and give the coordinates on the far side
        // of the centre.
        double y6 = 100000 - y1;
        double y7 = 100000 - y3;
        double y8 = 100000 - y4;
        double y9 = 100000 - y5;

        xArcA = width * 18436 / 21600;
        yArcA = height * 3163 / 21600;

        xArcB = 3163 * width / 21600;
        yArcB = 18436 * height / 21600;

        // Example with width 1000 and adj 25000: textLeft ≈ 323 and textRight ≈ 677.
        textRight = width * x2 / 100000;
        textLeft = width * x3 / 100000;

        xInner1 = width * y1 / 100000;
        xInner3 = width * y3 / 100000;
        xInner4 = width * y4 / 100000;
        xInner5 = width * y5 / 100000;

        xOuter1 = width * y6 / 100000;
        xOuter2 = width * y7 / 100000;
        xOuter3 = width * y8 / 100000;
        xOuter4 = width * y9 / 100000;

        xAdjust = width * adj / 100000;
        xComplement = width * xDiff / 100000;
        yComplement = height * xDiff / 100000;

        textBottom = x2 * height / 100000;
        textTop = x3 * height / 100000;

        yInner1 = y1 * height / 100000;
        yInner3 = y3 * height / 100000;
        yInner4 = y4 * height / 100000;
        yInner5 = y5 * height / 100000;

        yOuter1 = y6 * height / 100000;
        yOuter2 = y7 * height / 100000;
        yOuter3 = y8 * height / 100000;
        yOuter4 = height * y9 / 100000;
    }

    @Override
    public Rect2 getTextRect() {
        // The casts to int truncate the fractional part.
        return new Rect2((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> shapePath = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        
        // Each block draws one closed triangle, from a tip on or near the bounding box to two base
        // points that face the centre.
        path.addCommand(new MoveTo(width, height / 2)); // right side
        path.addCommand(new LineTo(xOuter1, yOuter4));
        path.addCommand(new LineTo(xOuter1, yInner5));
        path.addCommand(new ClosePath());
        
        path.addCommand(new MoveTo(xArcA, yArcA)); // top right side
        path.addCommand(new LineTo(xOuter2, yInner4));
        path.addCommand(new LineTo(xOuter3, yInner3));
        path.addCommand(new ClosePath());
        
        path.addCommand(new MoveTo(width / 2, 0)); // top side
        path.addCommand(new LineTo(xOuter4, yInner1));
        path.addCommand(new LineTo(xInner5, yInner1));
        path.addCommand(new ClosePath());

        path.addCommand(new MoveTo(xArcB, yArcA)); // top left side
        path.addCommand(new LineTo(xInner4, yInner3));
        path.addCommand(new LineTo(xInner3, yInner4));
        path.addCommand(new ClosePath());

        path.addCommand(new MoveTo(0, height / 2)); // left side
        path.addCommand(new LineTo(xInner1, yInner5));
        path.addCommand(new LineTo(xInner1, yOuter4));
        path.addCommand(new ClosePath());

        path.addCommand(new MoveTo(xArcB, yArcB)); // bottom left side
        path.addCommand(new LineTo(xInner3, yOuter3));
        path.addCommand(new LineTo(xInner4, yOuter2));
        path.addCommand(new ClosePath());
        
        path.addCommand(new MoveTo(width / 2, height)); // bottom side
        path.addCommand(new LineTo(xInner5, yOuter1));
        path.addCommand(new LineTo(xOuter4, yOuter1));
        path.addCommand(new ClosePath());
        
        path.addCommand(new MoveTo(xArcA, yArcB)); // bottom right side
        path.addCommand(new LineTo(xOuter3, yOuter2));
        path.addCommand(new LineTo(xOuter2, yOuter3));
        path.addCommand(new ClosePath());
        
        // The arc starts on the horizontal midline at xAdjust. It takes xComplement and
        // yComplement, which shrink as adj grows, so a larger adj gives a smaller central arc.
        path.addCommand(new MoveTo(xAdjust, height / 2));
        path.addCommand(new ArcTo(xComplement, yComplement, 10800000, 21600000));
        path.addCommand(new ClosePath());

        shapePath.add(path);

        return shapePath;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        // The handle sits at the clamped position, but it reports the stored value, which may be
        // out of range. Its min and max match the clamp in computeGuides.
        XYAdjustHandle ah = new XYAdjustHandle(xAdjust, height / 2);
        ah.setXAdjust(adjustment);
        ah.setXMin(12500.0);
        ah.setXMax(46875.0);
        list.add(ah);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // One site at the middle of each side; the angle values step by 5400000 from right (0) to
        // bottom, left and top.
        list.add(new ConnectionSite(16200000, width / 2, 0));
        list.add(new ConnectionSite(10800000, 0, height / 2));
        list.add(new ConnectionSite(5400000, width / 2, height));
        list.add(new ConnectionSite(0, width, height / 2));
        return list;
    }
}
