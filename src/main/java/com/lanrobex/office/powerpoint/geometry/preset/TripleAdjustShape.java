/*
 * Builds one twenty-point closed outline made of two horizontal bars crossed by a slanted bar
 * whose ends are cut square to its direction. adj1 sets the bar thickness, adj2 the slant angle
 * and adj3 the gap between the horizontal bars. Constructors store the three raw values. layout()
 * clamps copies, computes every corner into fields, and getTextRect, getPaths, adjustHandles and
 * shapeGuides read them, so layout() must run first. Angles are in 60000ths of a degree, where
 * 5400000 is upright.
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
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class TripleAdjustShape extends ShapeGeometry {
    public static final String ADJ1_NAME = "adj1";
    public static final String ADJ2_NAME = "adj2";
    public static final String ADJ3_NAME = "adj3";

    public static final double DEFAULT_ADJ1 = 23520;
    public static final double DEFAULT_ADJ2 = 6600000;
    public static final double DEFAULT_ADJ3 = 11760;

    /**
     * Raw values are stored unclamped and reported by adjustHandles. layout() clamps only its
     * local copies.
     */
    private double adj1 = DEFAULT_ADJ1;
    private double adj2 = DEFAULT_ADJ2;
    private double adj3 = DEFAULT_ADJ3;

    private double leftX1;
    private double rightX1;
    private double insetX, bottomX;
    private double insetY, bottomOffsetY;
    private double radiusLimit;

    private double arcStartX, endX, upperY, lowerY, lowerLeftX;
    private double bottomY2, bottomY3;
    private double leftX2, rightX2;
    private double arcStartY, arcEndX, arcEndY;
    private double arcX4, arcX5, arcX6, arcX7;
    private double midXArc, midX, midYArc, midLeftY, midRightY, midY;

    public TripleAdjustShape() {
        // nothing to do
    }

    public TripleAdjustShape(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * Each missing key keeps its default. The map must not be null.
     */
    public TripleAdjustShape(Map<String, Double> adj) {
        this();
        Double x;
        x = adj.get(ADJ1_NAME);
        if (x != null)
            adj1 = x;
        x = adj.get(ADJ2_NAME);
        if (x != null)
            adj2 = x;
        x = adj.get(ADJ3_NAME);
        if (x != null)
            adj3 = x;
    }

    @Override
    public void layout() {
        // These locals shadow the fields, so clamping never overwrites the stored raw values.
        double adj1 = this.adj1;
        if (adj1 < 0)
            adj1 = 0;
        else if (adj1 > 50000)
            adj1 = 50000;
        double adj2 = this.adj2;
        // adj2 is limited to 70..110 degrees around the upright 5400000.
        if (adj2 < 4200000)
            adj2 = 4200000;
        else if (adj2 > 6600000)
            adj2 = 6600000;
        // radiusLimit is built from the clamped adj1 and caps adj3 so that 2 * adj1 + adj3 ≤
        // 100000. That means 2 * h1 + 2 * h2 ≤ height, so both bars and the gap fit in the box.
        radiusLimit = 100000 - 2 * adj1 / 1;
        double adj3 = this.adj3;
        if (adj3 < 0)
            adj3 = 0;
        else if (adj3 > radiusLimit)
            adj3 = radiusLimit;

        double h1, h2, h4, h5, a2, a;
        // Example for a 100 by 100 box with defaults: h1 = 23.52, h2 = 5.88, a2 = 36.745. The bars
        // run from leftX1 = 13.255 to rightX1 = 86.745, with inner edges insetY = 44.12 and
        // bottomOffsetY = 55.88 and outer edges insetX = 20.6 and bottomX = 79.4.
        h1 = adj1 * height / 100000;
        h2 = adj3 * height / 200000;
        a2 = 73490 * width / 200000;
        leftX1 = width / 2 + 0 - a2;
        rightX1 = width / 2 + a2 - 0;
        insetY = height / 2 + 0 - h2;
        bottomOffsetY = height / 2 + h2 - 0;
        insetX = insetY + 0 - h1;
        bottomX = bottomOffsetY + h1 - 0;
        // a is the tilt from upright. At the default, a = 1200000 (20 degrees), h5 = 50 * tan 20°
        // ≈ 18.20 is the horizontal shift over half the height, and h4 ≈ 53.21 is the slanted
        // length over that half.
        a = adj2 + 0 - 5400000;
        h5 = height / 2 * Math.tan(Math.toRadians(a / 60000));
        h4 = Math.sqrt(h5 * h5 + height / 2 * (height / 2) + 0);
        // dw = h1 / cos(a) is the horizontal width of a bar whose perpendicular thickness is h1,
        // about 25.03 here. g1 ≈ 55.68 puts the left edge at width / 2 - dw / 2 at mid-height,
        // which centres the slanted bar.
        double dw = h4 * h1 / (height / 2);
        double g1 = width / 2 + h5 - 1 * dw / 2;
        double g2 = g1 + 0;
        // The left edge of the slanted bar is x = g1 - y * h5 / (height / 2), evaluated at the
        // four bar edges. For y = 20.6, 44.12, 55.88 and 79.4 this gives about 48.18, 39.62, 35.34
        // and 26.78.
        arcStartX = g2 - insetX * h5 / (height / 2);
        upperY = g2 - insetY * h5 / (height / 2);
        lowerY = g2 - bottomOffsetY * h5 / (height / 2);
        lowerLeftX = g2 - bottomX * h5 / (height / 2);

        // The right edge is the left edge shifted by dw at each of the same heights.
        double g3 = g1 + dw - 0;
        arcX4 = arcStartX + dw - 0;
        arcX5 = upperY + dw - 0;
        arcX6 = lowerY + dw - 0;
        arcX7 = lowerLeftX + dw - 0;

        // wC = h1 * cos(a) and hC = h1 * sin(a) keep the end cap perpendicular to the bar. For a >
        // 0 the top cap runs from (g1, 0) to (g1 + wC, hC), otherwise from (g3 - wC, -hC) to (g3,
        // 0). At a = 0 both give a flat cap from g1 to g3. In the example endX ≈ 55.68, arcEndX ≈
        // 77.78 and arcEndY ≈ 8.04.
        double wC = height / 2 * h1 / h4;
        double wB = g3 + 0 - wC;
        arcEndX = a > 0 ? g1 + wC - 0 : g3;
        endX = a > 0 ? g1 : wB;
        double hC = h1 * h5 / h4;
        double hB = 0 - hC;
        arcEndY = a > 0 ? hC : 0;
        arcStartY = a > 0 ? 0 : hB;
        // The bottom cap is the top cap turned half a turn about the box centre, mapping x to
        // width - x and y to height - y.
        leftX2 = width + 0 - arcEndX;
        rightX2 = width + 0 - endX;
        bottomY3 = height + 0 - arcEndY;
        bottomY2 = height + 0 - arcStartY;

        // These midpoints are of the top cap, the bottom cap, the upper bar (midLeftY) and the
        // lower bar (midRightY). Only shapeGuides uses them.
        midXArc = (arcEndX + endX) / 2;
        midX = (rightX2 + leftX2) / 2;
        midYArc = (arcEndY + arcStartY) / 2;
        midLeftY = (insetX + insetY) / 2;
        midRightY = (bottomOffsetY + bottomX) / 2;
        midY = (bottomY2 + bottomY3) / 2;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box spans both bars and the gap between them, truncated toward zero.
        return new Rect2((int) leftX1, (int) (insetX), (int) rightX1, (int) (bottomX));
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // The outline goes from the upper bar's outer left end to the slanted bar, up its left
        // edge, across the top cap, and down into the upper bar. It continues out to the right
        // end, back in through the gap, to the lower bar's right end, down across the bottom cap,
        // then up the mirrored left side.
        path.add(new MoveTo(leftX1, insetX));
        path.add(new LineTo(arcStartX, insetX));
        path.add(new LineTo(endX, arcStartY));
        path.add(new LineTo(arcEndX, arcEndY));
        path.add(new LineTo(arcX4, insetX));
        path.add(new LineTo(rightX1, insetX));
        path.add(new LineTo(rightX1, insetY));
        path.add(new LineTo(arcX5, insetY));
        path.add(new LineTo(arcX6, bottomOffsetY));
        path.add(new LineTo(rightX1, bottomOffsetY));
        path.add(new LineTo(rightX1, bottomX));
        path.add(new LineTo(arcX7, bottomX));
        path.add(new LineTo(rightX2, bottomY2));
        path.add(new LineTo(leftX2, bottomY3));
        path.add(new LineTo(lowerLeftX, bottomX));
        path.add(new LineTo(leftX1, bottomX));
        path.add(new LineTo(leftX1, bottomOffsetY));
        path.add(new LineTo(lowerY, bottomOffsetY));
        path.add(new LineTo(upperY, insetY));
        path.add(new LineTo(leftX1, insetY));
        path.add(new ClosePath());
        paths.add(path);
        return paths;
    }

    public List<AdjustHandle> adjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        XYAdjustHandle h1 = new XYAdjustHandle(0, insetX);
        h1.setY(adj1);
        h1.setMinY(0);
        h1.setMaxY(50000);
        handles.add(h1);
        // The polar handle is anchored at (endX, 0), with the same angle range as the clamp in
        // layout().
        PolarAdjustHandle h2 = new PolarAdjustHandle(endX, 0);
        h2.setAngle(adj2);
        h2.setMinAngle(4200000);
        h2.setMaxAngle(6600000);
        handles.add(h2);
        // Its maximum is radiusLimit from the last layout(), so it follows the clamped adj1.
        XYAdjustHandle h3 = new XYAdjustHandle(width, insetY);
        h3.setY(adj3);
        h3.setMinY(0);
        h3.setMaxY(radiusLimit);
        handles.add(h3);
        return handles;
    }

    public List<ConnectionSite> shapeGuides() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Sites: the right ends of both bars face 0 degrees, the bottom cap midpoint 90, the left
        // ends 180, and the top cap midpoint 270.
        sites.add(new ConnectionSite(0, rightX1, midLeftY));
        sites.add(new ConnectionSite(0, rightX1, midRightY));
        sites.add(new ConnectionSite(5400000, midX, midY));
        sites.add(new ConnectionSite(10800000, leftX1, midLeftY));
        sites.add(new ConnectionSite(10800000, leftX1, midRightY));
        sites.add(new ConnectionSite(16200000, midXArc, midYArc));
        return sites;
    }
}
