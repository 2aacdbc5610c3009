/*
 * Builds a right-pointing arrow with two thin vertical bars in front of its tail, sized to the
 * inherited width and height. computeGuides clamps adj1, the shaft thickness as a share of the
 * height, and adj2, the head length as a share of the shorter side, then stores the derived
 * coordinates. The getters only read these fields, so computeGuides must run first. The two bars
 * and the arrow body go into one GeometryPath as three closed sub-paths.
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

public class FoldedCornerGeometry extends ShapeGeometry {
    private double xLeft;
    private double yTop;
    private double yBottom;
    private double xInnerLeft;
    private double xInnerRight;
    private double xMid;
    private double xStem;
    private double maxAdj2;

    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final double DEFAULT_ADJ1 = 50000;
    public static final double DEFAULT_ADJ2 = 50000;

    private double adjustment1 = DEFAULT_ADJ1;
    private double adjustment2 = DEFAULT_ADJ2;

    public FoldedCornerGeometry() {

    }

    public FoldedCornerGeometry(double adjustment1, double adjustment2) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
    }

    public FoldedCornerGeometry(Map<String, Double> args) {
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
        // The limit is 84375 when width <= height and grows with the aspect ratio otherwise, so
        // the head never exceeds 84.375% of the width. Example: width 1000 and height 500 give
        // 168750. A zero side divides by zero here.
        maxAdj2 = width * 84375 / Math.min(width, height);

        double adj1 = adjustment1;
        if (adj1 < 0)
            adj1 = 0;
        else if (adj1 > 100000)
            adj1 = 100000;

        double adj2 = adjustment2;
        if (adj2 < 0)
            adj2 = 0;
        else if (adj2 > maxAdj2)
            adj2 = maxAdj2;

        // The first bar spans 0 to 1/32 of the shorter side, the second spans 1/16 to 1/8, and the
        // arrow body starts at 5/32.
        xInnerLeft = Math.min(width, height) * 5 / 32;
        xMid = Math.min(width, height) / 32;
        xStem = Math.min(width, height) / 16;

        // deltaX is the head length. deltaY is half the shaft thickness, so adj1 = 100000 makes
        // the shaft as tall as the box.
        double deltaX = Math.min(width, height) * adj2 / 100000;
        double deltaY = adj1 * height / 200000;

        xLeft = 0 + width - deltaX;
        yTop = 0 + height / 2 - deltaY;
        yBottom = 0 + height / 2 + deltaY;

        // This is where the head's upper edge, from (xLeft, 0) to (width, height / 2), crosses y =
        // yTop. Example: width 1000, height 500 and the defaults give deltaX 250, deltaY 125 and
        // xInnerRight 875.
        xInnerRight = 0 + width - (deltaX * deltaY / (height / 2));
    }

    @Override
    public Rect2 getTextRect() {
        return new Rect2((int) xInnerLeft, (int) yTop, (int) xInnerRight, (int) yBottom);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> shapePath = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();

        // The first bar runs from the left edge to xMid, between the shaft's top and bottom lines.
        path.addCommand(new MoveTo(0, yTop));
        path.addCommand(new LineTo(xMid, yTop));
        path.addCommand(new LineTo(xMid, yBottom));
        path.addCommand(new LineTo(0, yBottom));
        path.addCommand(new ClosePath());

        path.addCommand(new MoveTo(xStem, yTop));
        path.addCommand(new LineTo(Math.min(width, height) / 8, yTop));
        path.addCommand(new LineTo(Math.min(width, height) / 8, yBottom));
        path.addCommand(new LineTo(xStem, yBottom));
        path.addCommand(new ClosePath());


        // The body runs from xInnerLeft to the head base at xLeft, then out to the top corner, the
        // tip, and the bottom corner.
        path.addCommand(new MoveTo(xInnerLeft, yTop));
        path.addCommand(new LineTo(xLeft, yTop));
        path.addCommand(new LineTo(xLeft, 0));
        path.addCommand(new LineTo(width, height / 2));
        path.addCommand(new LineTo(xLeft, height));
        path.addCommand(new LineTo(xLeft, yBottom));
        path.addCommand(new LineTo(xInnerLeft, yBottom));
        path.addCommand(new ClosePath());

        shapePath.add(path);

        return shapePath;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> list = new ArrayList<AdjustHandle>();
        // The first handle sits on the left edge at the shaft top and drags vertically. The second
        // sits at the head base on the top edge and drags horizontally, up to maxAdj2.
        XYAdjustHandle ah = new XYAdjustHandle(0.0, yTop);
        ah.setYAdjust(adjustment1);
        ah.setYMin(0.0);
        ah.setYMax(100000.0);
        list.add(ah);
        ah = new XYAdjustHandle(xLeft, 0.0);
        ah.setXAdjust(adjustment2);
        ah.setXMin(0.0);
        ah.setXMax(maxAdj2);
        list.add(ah);
        return list;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> list = new ArrayList<ConnectionSite>();
        // Sites are the head's top and bottom corners, the middle of the left edge, and the tip.
        list.add(new ConnectionSite(16200000, xLeft, 0));
        list.add(new ConnectionSite(10800000, 0, height / 2));
        list.add(new ConnectionSite(5400000, xLeft, height));
        list.add(new ConnectionSite(0, width, height / 2));
        return list;
    }
}
