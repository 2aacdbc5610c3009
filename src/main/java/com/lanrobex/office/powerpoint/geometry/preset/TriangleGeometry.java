/*
 * Builds a four-point outline from the inherited size and one adjustment in 100000ths. The
 * top-left corner of the box is cut by a diagonal from (0, guideH) to (guideM, 0), and the long
 * edge runs from (width, 0) to (0, height). computeGuides clamps a local copy of the adjustment
 * and fills the guides that the other methods read, so it must run first. At adj 0 the cut
 * collapses to a point and the outline is a right triangle.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class TriangleGeometry extends ShapeGeometry {
    public static final double ADJ_DEFAULT = 50000.0d;
    public static final String ADJ_KEY = "adj";
    private double adjValue;
    private double guideH;
    private double guideI;
    private double guideJ;
    private double guideK;
    private double guideL;
    private double guideM;

    /**
     * The guides stay 0 until computeGuides runs.
     */
    public TriangleGeometry() {
        this.adjValue = ADJ_DEFAULT;
        this.guideM = 0.0d;
        this.guideH = 0.0d;
        this.guideK = 0.0d;
        this.guideJ = 0.0d;
        this.guideI = 0.0d;
        this.guideL = 0.0d;
    }

    public TriangleGeometry(double adjustmentValue) {
        this();
        this.adjValue = adjustmentValue;
    }

    /**
     * A missing key keeps the default; a null map throws NullPointerException.
     */
    public TriangleGeometry(Map<String, Double> adjustmentValues) {
        this();
        Double val = adjustmentValues.get(ADJ_KEY);
        if (val != null) {
            this.adjValue = val.doubleValue();
        }
    }

    @Override
    public void computeGuides() {
        // Only the local copy is bounded to 0..100000, so the handle still reports the stored
        // value. Example with width 200, height 100 and the default: guideM = 100, guideJ = 50,
        // guideL = 150, guideH = 50, guideK = 25 and guideI = 75.
        double adjValue = this.adjValue;
        if (adjValue < 0.0d) {
            adjValue = 0.0d;
        } else if (adjValue > 100000.0d) {
            adjValue = 100000.0d;
        }
        this.guideM = (this.width * adjValue) / 100000.0d;
        // (guideJ, guideK) is the midpoint of the cut, guideL is the midpoint of the top edge from
        // guideM to width, and guideI is the midpoint of the left edge from guideH to height.
        this.guideJ = 0.0d + this.guideM;
        this.guideJ *= 1.0d / 2.0d;
        this.guideL = 0.0d + this.width;
        this.guideL += this.guideM;
        this.guideL /= 2.0d;
        this.guideH = (this.height * adjValue) / 100000.0d;
        this.guideK = 0.0d + this.guideH;
        this.guideK *= 1.0d / 2.0d;
        this.guideI = 0.0d + this.height;
        this.guideI += this.guideH;
        this.guideI /= 2.0d;
    }

    @Override
    public Rect2 getTextRect() {
        // In the example the rectangle is built from 0, 0, 150 and 75, using the top- and
        // left-edge midpoints.
        return new Rect2(0, 0, (int) this.guideL, (int) this.guideI);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> pathList = new ArrayList<>();
        GeometryPath path1 = new GeometryPath();
        // At adj 100000 the points become (0, height), (width, 0), (width, 0) and (0, height), so
        // the outline collapses to a line.
        path1.add(new MoveTo(0.0d, this.guideH));
        path1.add(new LineTo(this.guideM, 0.0d));
        path1.add(new LineTo(this.width, 0.0d));
        path1.add(new LineTo(0.0d, this.height));
        path1.add(new ClosePath());
        pathList.add(path1);
        return pathList;
    }

    public List<AdjustHandle> getGuides() {
        List<AdjustHandle> handles = new ArrayList<>();
        // The handle sits at the origin and carries the unclamped adjValue as Y within 0..100000.
        XYAdjustHandle handle = new XYAdjustHandle(0.0d, 0.0d);
        handle.setAdjY(this.adjValue);
        handle.setMinY(0.0d);
        handle.setMaxY(100000.0d);
        handles.add(handle);
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<>();
        // (width/2, height/2) is the midpoint of the long edge from (width, 0) to (0, height). The
        // other three sites are the midpoints of the left edge, the cut and the top edge.
        double px = 0.0d + (this.width / 2.0d);
        double py = 0.0d + (this.height / 2.0d);
        sites.add(new ConnectionSite(0.0d, px, py));
        sites.add(new ConnectionSite(10800000.0d, 0.0d, this.guideI));
        sites.add(new ConnectionSite(10800000.0d, this.guideJ, this.guideK));
        sites.add(new ConnectionSite(16200000.0d, this.guideL, 0.0d));
        return sites;
    }
}
