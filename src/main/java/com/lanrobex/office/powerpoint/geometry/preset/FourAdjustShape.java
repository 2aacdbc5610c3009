/*
 * Builds a box across the top of the shape with an arrow hanging from its lower edge down to the
 * bottom centre. The four adjust values come from defaults, the numeric constructor or a map keyed
 * adj1 to adj4. computeGuides clamps them in a chain: adj2 bounds adj1, and adj3 bounds adj4. It
 * stores the resulting coordinates and limits in fields, so it must run before getTextRect,
 * getPaths, getHandles and getConnectionSites.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FourAdjustShape extends ShapeGeometry {
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";
    public static final String ADJ4_KEY = "adj4";

    private double adjust1 = 25000;
    private double adjust2 = 25000;
    private double adjust3 = 25000;
    private double adjust4 = 64977;

    public static final double ADJ1_DEFAULT = 25000.0;
    public static final double ADJ2_DEFAULT = 25000.0;
    public static final double ADJ3_DEFAULT = 25000.0;
    public static final double ADJ4_DEFAULT = 64977.0;

    private double rightX1;
    private double leftX2;
    private double topY;
    private double adjust1Max;
    private double leftX1;
    private double adjust2Max;
    private double adjust3Max;
    private double bottomY;
    private double adjust4Max;
    private double centerY;
    private double rightX2;

    public FourAdjustShape() {
    }

    public FourAdjustShape(double adjust1,double adjust2, double adjust3,double adjust4) {
        this();

        this.adjust1 = adjust1;
        this.adjust2 = adjust2;
        this.adjust3 = adjust3;
        this.adjust4 = adjust4;
    }

    /**
     * Keys that are absent or map to null keep their defaults. A null map throws
     * NullPointerException at the first get.
     */
    public FourAdjustShape(Map<String, Double> adjustValues) {
        this();


        Double adjustValue = adjustValues.get(ADJ1_KEY);
        if (adjustValue != null) {
            adjust1 = adjustValue;
        }


        adjustValue = adjustValues.get(ADJ2_KEY);
        if (adjustValue != null) {
            adjust2 = adjustValue;
        }


        adjustValue = adjustValues.get(ADJ3_KEY);
        if (adjustValue != null) {
            adjust3 = adjustValue;
        }


        adjustValue = adjustValues.get(ADJ4_KEY);
        if (adjustValue != null) {
            adjust4 = adjustValue;
        }
    }

    @Override
    public void computeGuides() {
        // Adjust values are parts of 100000 scaled against the shorter side. With width 200 and
        // height 100 the shorter side is 100, so both adj2 and adj3 may reach 100000. A zero width
        // or height makes these double divisions yield Infinity or NaN rather than throw.
        adjust2Max = 50000
                * width
                / Math.min(width, height);

        double currentAdj2;
        if (adjust2 < 0) {
            currentAdj2 = 0;
        } else if (adjust2 > adjust2Max) {
            currentAdj2 = adjust2Max;
        } else {
            currentAdj2 = adjust2;
        }

        // The shaft half-width (adj1 over 200000) can be at most the head half-width (adj2 over
        // 100000), so the shaft is never wider than the head. For adj2 25000, adj1 may reach
        // 50000.
        adjust1Max = (2 * currentAdj2 * 1) / 1;

        double currentAdj1;
        if (adjust1 < 0) {
            currentAdj1 = 0;
        } else if (adjust1 > adjust1Max) {
            currentAdj1 = adjust1Max;
        } else {
            currentAdj1 = adjust1;
        }

        adjust3Max = 100000
                * height
                / Math.min(width, height);

        double currentAdj3;
        if(adjust3 < 0){
            currentAdj3 = 0;
        }
        else if(adjust3 > adjust3Max ){
            currentAdj3 = adjust3Max ;
        }else{
            currentAdj3 = adjust3 ;
        }

        // Head height and box height must together fit in the shape. With adj3 25000, height 100
        // and shorter side 100, adj4 is capped at 75000, which leaves 25 units for the head.
        adjust4Max = 100000
                - Math.min(width, height) * currentAdj3
                / height;

        double currentAdj4;
        if (adjust4 < 0) {
            currentAdj4 = 0;
        } else if (adjust4 > adjust4Max) {
            currentAdj4 = adjust4Max;
        } else {
            currentAdj4 = adjust4;
        }

        // Head and shaft half-widths in shape units. The example gives 25 and 12.5, so the head
        // spans 75 to 125 and the shaft 87.5 to 112.5 around the centre at 100.
        double adj2 = currentAdj2 * Math.min(width, height) / 100000;

        double adj1 = currentAdj1 * Math.min(width, height) / 200000;

        leftX1 = (1 * 0 / 2 + 0) + width / 2 - adj2;

        leftX2 = (1 * 0 / 2 + 0) + width / 2 - adj1;

        rightX2 = (1 * 0 / 2 + 0) + width / 2 + adj1;

        rightX1 = (1 * 0 / 2 + 0) + width / 2 + adj2;

        double adj3yd1 = Math.min(width, height) * currentAdj3 / 100000;

        // topY is where the arrowhead begins, the adj3 share of the shorter side above the bottom.
        // bottomY is the box's lower edge, the adj4 share of the height (64.977 with the default).
        // centerY halves bottomY for the side connection sites.
        topY = (1 * 0 / 1 + 0) + height - adj3yd1;

        bottomY = height * currentAdj4 / 100000;

        centerY = bottomY * 1 / 2;
    }

    @Override
    public Rect2 getTextRect() {
        // Text fills only the box above the arrow, and its lower edge is truncated to an int.
        return new Rect2(0, 0, (int) width, (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<GeometryPath>();

        GeometryPath path = new GeometryPath();
        // Goes round the box from the top-left corner, then down the right side of the shaft, out
        // to the head, to the tip at bottom centre, and back up the left side.
        path.add(new MoveTo(0, 0));
        path.add(new LineTo(width, 0));
        path.add(new LineTo(width, bottomY));
        path.add(new LineTo(rightX2, bottomY));
        path.add(new LineTo(rightX2, topY));
        path.add(new LineTo(rightX1, topY));
        path.add(new LineTo(width / 2, height));
        path.add(new LineTo(leftX1, topY));
        path.add(new LineTo(leftX2, topY));
        path.add(new LineTo(leftX2, bottomY));
        path.add(new LineTo(0, bottomY));
        path.add(new ClosePath());
        paths.add(path);

        return paths;
    }

    public List<AdjustHandle> getHandles() {
        // The handles report the raw adjust values, not the clamped ones, with limits taken from
        // the last computeGuides run. adj1 and adj2 move horizontally; adj3 and adj4 move
        // vertically.
        List<AdjustHandle> results = new ArrayList<AdjustHandle>();

        XYAdjustHandle handle2 = new XYAdjustHandle(leftX2, leftX2);
        handle2.setAdjustX(adjust1);
        handle2.setMinX(0.0);
        handle2.setMaxX(adjust1Max);
        results.add(handle2);

        handle2 = new XYAdjustHandle(leftX1, leftX1);
        handle2.setAdjustX(adjust2);
        handle2.setMinX(0.0);
        handle2.setMaxX(adjust2Max);
        results.add(handle2);

        handle2 = new XYAdjustHandle(width, width);
        handle2.setAdjustY(adjust3);
        handle2.setMinY(0.0);
        handle2.setMaxY(adjust3Max);
        results.add(handle2);

        handle2 = new XYAdjustHandle(0, 0);
        handle2.setAdjustY(adjust4);
        handle2.setMinY(0.0);
        handle2.setMaxY(adjust4Max);
        results.add(handle2);



        return results;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Angles are in 1/60000 of a degree.
        sites.add(new ConnectionSite(270 * 60000, width / 2, 0));
        // The side sites sit halfway down the box, not the whole shape, and the bottom site is the
        // arrow tip.
        sites.add(new ConnectionSite(180 * 60000, 0, centerY));
        sites.add(new ConnectionSite(90 * 60000, width / 2, height));
        sites.add(new ConnectionSite(0 * 60000, width, centerY));
        return sites;
    }
}
