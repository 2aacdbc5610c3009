/*
 * Builds the outline of a shape with two arrowheads, one on each side, joined through a middle
 * band that folds over on ArcTo segments, from three adjust values and the inherited width and
 * height. The constructors only store raw adjust values. computeGuides must run first: it clamps
 * the values and fills the guide fields. getAdjustHandles, getConnectionSites, getTextRect and
 * getPaths only read those fields, so without it they would see zeros. getPaths returns three
 * layers from the same guides: a fill-only body, a separately shaded fold and an outline.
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

public class ArcedFrameShape extends ShapeGeometry {
    public static final String adj1Key = "adj1";
    public static final String adj2Key = "adj2";
    public static final String adj3Key = "adj3";
    public static final double defaultAdj1 = 50000.0;
    public static final double defaultAdj2 = 50000.0;
    public static final double defaultAdj3 = 16667.0;

    /**
     * Upper bound for adjust1, set by computeGuides to 100000 minus the clamped adjust3; the first
     * handle also uses it as its range.
     */
    private double adj1Max;
    /**
     * Upper bound for adjust2, which depends on the shape size, so it changes whenever width or
     * height change and computeGuides reruns.
     */
    private double adj2Max;
    private double xLeft;
    private double xArcStart;
    private double yCenterTop;
    private double yArcEnd;
    private double yTop;
    private double xRightArc;
    private double yCenterBottom;
    private double yBottomArc;
    private double xRight;
    private double yLower;
    private double yBottomInner;
    private double yDiagonal;
    private double yArcInner;
    /**
     * The adjust1, adjust2 and adjust3 fields keep the values as given; computeGuides clamps local
     * copies and never writes them back, so the handles report the unclamped numbers.
     */
    private double adjust3;
    private double xArcInner;
    private double adjust2;
    private double adjust1;
    /**
     * Second size passed to every ArcTo, equal to adjust3 times the shorter side over 400000.
     */
    private double arcOffset;

    public ArcedFrameShape() {
        super();
        adjust1 = defaultAdj1;
        adjust2 = defaultAdj2;
        adjust3 = defaultAdj3;
    }

    /**
     * Only keys present with a non-null value replace a default, so an empty map gives the same
     * shape as the no-argument constructor.
     */
    public ArcedFrameShape(Map<String, Double> adjustMap) {
        this();
        Double val;
        val = adjustMap.get(adj1Key);
        if (val != null) {
            adjust1 = val;
        }
        val = adjustMap.get(adj2Key);
        if (val != null) {
            adjust2 = val;
        }
        val = adjustMap.get(adj3Key);
        if (val != null) {
            adjust3 = val;
        }
    }

    public ArcedFrameShape(double adjust1, double adjust2, double adjust3) {
        this();
        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
    }

    // Clamps the adjust values and derives the guide coordinates used by the paths.
    @Override
    public void computeGuides() {
        double calcAdj1;
        double calcAdj2;
        double calcAdj3;

        final double maxVal = 100000.0;

        // adjust3 is clamped first because adj1Max is derived from it; for example, adjust3 of
        // 40000 becomes 33333, and adj1Max becomes 66667.
        double adjust3;
        if (this.adjust3 < 0.0) {
            adjust3 = 0.0;
        } else if (this.adjust3 > 33333.0) {
            adjust3 = 33333.0;
        } else {
            adjust3 = this.adjust3;
        }
        calcAdj3 = adjust3;
        adj1Max = maxVal - adjust3;

        double adjust1;
        if (this.adjust1 < 0.0) {
            adjust1 = 0.0;
        } else if (this.adjust1 > adj1Max) {
            adjust1 = adj1Max;
        } else {
            adjust1 = this.adjust1;
        }
        calcAdj1 = adjust1;

        // This bound keeps xLeft from passing xArcStart, because the shorter side times adj2Max
        // over 100000 equals width/2 - width/32; at width 320 and height 160 it is (160 - 10) *
        // 100000 / 160 = 93750.
        adj2Max = (width / 2.0 + 0.0 - width / 32.0) * maxVal / Math.min(width, height);

        double adjust2;
        if (this.adjust2 < 0.0) {
            adjust2 = 0.0;
        } else if (this.adjust2 > adj2Max) {
            adjust2 = adj2Max;
        } else {
            adjust2 = this.adjust2;
        }
        calcAdj2 = adjust2;

        // With defaults at width 320 and height 160: xLeft 80, xRight 240, t8 40, and t13 about
        // -13.33, so yCenterTop is about 26.67 and yCenterBottom about 133.33.
        xLeft = Math.min(width, height) * calcAdj2 / maxVal;
        xRight = width + 0.0 - xLeft;
        double t8 = height * calcAdj1 / 200000.0;
        double t13 = height * calcAdj3 / -200000.0;
        yCenterTop = height / 2.0 + t13 - t8;
        yCenterBottom = height / 2.0 + t8 - t13;
        // yTop reduces to height/2 + t13, about 66.67 in the example, and this is the left tip
        // height; yBottomArc mirrors it to about 93.33, and yDiagonal doubles it to about 133.33.
        yTop = yCenterTop + t8 - 0.0;
        yBottomArc = height + 0.0 - yTop;
        yDiagonal = yTop * 2.0 / 1.0;
        yLower = height + 0.0 - yDiagonal;
        // In the example yArcEnd is about 106.67 and yBottomInner about 53.33; yLower comes to
        // about 26.67.
        yArcEnd = yDiagonal + 0.0 - yCenterTop;
        yBottomInner = height + 0.0 - yArcEnd;
        // In the example arcOffset is about 6.67, and xArcStart 150 and xRightArc 170 sit width/32
        // either side of the centre.
        arcOffset = calcAdj3 * Math.min(width, height) / 400000.0;
        xArcStart = width / 2.0 + 0.0 - width / 32.0;
        xRightArc = width / 2.0 + width / 32.0 - 0.0;
        // getPaths uses xArcInner as a y coordinate; it is about 33.33 here, with yArcInner about
        // 46.67.
        xArcInner = yCenterTop + arcOffset - 0.0;
        yArcInner = yBottomInner + 0.0 - arcOffset;
    }

    /**
     * The handle positions come from the last computeGuides call, but their adjust values are the
     * raw fields; only the third handle has a fixed range, 0 to 33333.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle ah1 = new XYAdjustHandle(xRight, yBottomInner);
        ah1.setYAdjust(adjust1);
        ah1.setYMin(0.0);
        ah1.setYMax(adj1Max);
        ret.add(ah1);

        XYAdjustHandle ah2 = new XYAdjustHandle(xLeft, 0.0);
        ah2.setXAdjust(adjust2);
        ah2.setXMin(0.0);
        ah2.setXMax(adj2Max);
        ret.add(ah2);

        XYAdjustHandle ah3 = new XYAdjustHandle(xRightArc, yBottomInner);
        ah3.setYAdjust(adjust3);
        ah3.setYMin(0.0);
        ah3.setYMax(33333.0);
        ret.add(ah3);
        return ret;
    }

    /**
     * Six sites: the left tip (0, yTop), the right tip (width, yBottomArc), and the top and bottom
     * corners of each arrowhead's base.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(0.0, width, yBottomArc));
        ret.add(new ConnectionSite(5.4E6, xRight, height));
        ret.add(new ConnectionSite(5.4E6, xLeft, yDiagonal));
        ret.add(new ConnectionSite(10800000.0, 0.0, yTop));
        ret.add(new ConnectionSite(16200000.0, xLeft, 0.0));
        ret.add(new ConnectionSite(16200000.0, xRight, yLower));
        return ret;
    }

    @Override
    public Rect2 getTextRect() {
        // The casts truncate toward zero, so the defaults at 320 by 160 pass 80, 26, 240, 133.
        return new Rect2((int) xLeft, (int) yCenterTop, (int) xRight, (int) yCenterBottom);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> ret = new ArrayList<GeometryPath>();
        GeometryPath path;

        // path 1

        path = new GeometryPath();
        // Fill-only layer: starts at the left tip, runs along the top of the band into the fold,
        // round the right arrowhead and back along the bottom to the left arrowhead.
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.add(new MoveTo(0.0, yTop));
        path.add(new LineTo(xLeft, 0.0));
        path.add(new LineTo(xLeft, yCenterTop));
        path.add(new LineTo(width / 2.0, yCenterTop));
        path.add(new ArcTo(width / 32.0, arcOffset, 16200000.0, 10800000.0));
        path.add(new ArcTo(width / 32.0, arcOffset, 16200000.0, -10800000.0));
        path.add(new LineTo(xRight, yBottomInner));
        path.add(new LineTo(xRight, yLower));
        path.add(new LineTo(width, yBottomArc));
        path.add(new LineTo(xRight, height));
        path.add(new LineTo(xRight, yCenterBottom));
        path.add(new LineTo(width / 2.0, yCenterBottom));
        path.add(new ArcTo(width / 32.0, arcOffset, 5400000.0, 5400000.0));
        path.add(new LineTo(xArcStart, yArcEnd));
        path.add(new LineTo(xLeft, yArcEnd));
        path.add(new LineTo(xLeft, yDiagonal));
        path.add(new ClosePath());
        ret.add(path);

        // path 2

        path = new GeometryPath();
        path.setExtrusionOk(false);
        // Fills only the fold region at xRightArc, from the xArcInner height down to yBottomInner,
        // with DarkenLess shading so it is set apart from the first layer.
        path.setShadeMode(GeometryPath.ShadeMode.DarkenLess);
        path.setStroke(false);
        path.add(new MoveTo(xRightArc, xArcInner));
        path.add(new ArcTo(width / 32.0, arcOffset, 0.0, 5400000.0));
        path.add(new ArcTo(width / 32.0, arcOffset, 16200000.0, -10800000.0));
        path.add(new LineTo(xRightArc, yBottomInner));
        path.add(new ClosePath());
        ret.add(path);

        // path 3

        path = new GeometryPath();
        path.setExtrusionOk(false);
        path.setShadeMode(GeometryPath.ShadeMode.None);

        // Repeats the first layer's outline point for point, so any change to one outline must be
        // made to both.
        path.add(new MoveTo(0.0, yTop));
        path.add(new LineTo(xLeft, 0.0));
        path.add(new LineTo(xLeft, yCenterTop));
        path.add(new LineTo(width / 2.0, yCenterTop));
        path.add(new ArcTo(width / 32.0, arcOffset, 16200000.0, 10800000.0));
        path.add(new ArcTo(width / 32.0, arcOffset, 16200000.0, -10800000.0));
        path.add(new LineTo(xRight, yBottomInner));
        path.add(new LineTo(xRight, yLower));
        path.add(new LineTo(width, yBottomArc));
        path.add(new LineTo(xRight, height));
        path.add(new LineTo(xRight, yCenterBottom));
        path.add(new LineTo(width / 2.0, yCenterBottom));
        path.add(new ArcTo(width / 32.0, arcOffset, 5400000.0, 5400000.0));
        path.add(new LineTo(xArcStart, yArcEnd));
        path.add(new LineTo(xLeft, yArcEnd));
        path.add(new LineTo(xLeft, yDiagonal));
        path.add(new ClosePath());
        // After ClosePath, each MoveTo starts an open subpath; these two vertical lines mark the
        // edges of the fold.
        path.add(new MoveTo(xRightArc, xArcInner));
        path.add(new LineTo(xRightArc, yBottomInner));
        path.add(new MoveTo(xArcStart, yArcInner));
        path.add(new LineTo(xArcStart, yArcEnd));
        ret.add(path);

        return ret;
    }
}
