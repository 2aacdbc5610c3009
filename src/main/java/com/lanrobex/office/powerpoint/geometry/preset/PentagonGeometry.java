/*
 * Builds a ten-vertex polygon inscribed in an ellipse centred in the box, with vertices every 36°
 * starting from the left middle point. The horizontal radius is width/2, and the vertical radius
 * is height/2 scaled by vf/100000. computeGuides fills the eight coordinate guides that
 * getTextRect, getPaths and getConnectionSites read, so it must run first. The shape offers no
 * adjust handles.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.common.Rect2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PentagonGeometry extends ShapeGeometry {
    public static final String VF_KEY = "vf";
    /**
     * sin 72° * 1.05146 ≈ 1.0000, so the default puts the top and bottom vertices on y = 0 and y =
     * height; larger values push them outside the box. vf is never clamped.
     */
    public static final double VF_DEFAULT = 105146.0d;
    private double vfValue = VF_DEFAULT;
    private double guideN = 0.0d;
    private double guideH = 0.0d;
    private double guideM = 0.0d;
    private double guideK = 0.0d;
    private double guideJ = 0.0d;
    private double guideI = 0.0d;
    private double guideL = 0.0d;
    private double guideO = 0.0d;

    public PentagonGeometry() {
    }

    public PentagonGeometry(double vfValue) {
        this();
        this.vfValue = vfValue;
    }

    public PentagonGeometry(Map<String, Double> adjustmentValues) {
        this();
        Double v = adjustmentValues.get(VF_KEY);
        if (v != null) {
            this.vfValue = v.doubleValue();
        }
    }

    @Override
    public void computeGuides() {
        // Worked example with width 200, height 100 and the default vf: qx2 ≈ 52.57, vecJ ≈ 80.90
        // and vecK ≈ 30.90, giving guideN ≈ 19.10, guideM ≈ 69.10, guideK ≈ 130.90 and guideH ≈
        // 180.90.
        double vecU = (this.height / 2.0d) * this.vfValue;
        double qx2 = vecU / 100000.0d;
        double vecJ = (this.width / 2.0d) * Math.cos(Math.toRadians(36.0d));
        double vecK = (this.width / 2.0d) * Math.cos(Math.toRadians(72.0d));
        this.guideN = (this.width / 2.0d) + 0.0d;
        this.guideN -= vecJ;
        this.guideM = (this.width / 2.0d) + 0.0d;
        this.guideM -= vecK;
        this.guideK = (this.width / 2.0d) + vecK;
        this.guideK -= 0.0d;
        this.guideH = (this.width / 2.0d) + vecJ;
        this.guideH -= 0.0d;
        // Example: vecD ≈ 50.00 and vecE ≈ 30.90 give guideO ≈ 0, guideI ≈ 19.10, guideJ ≈ 80.90
        // and guideL ≈ 100.
        double vecD = Math.sin(Math.toRadians(72.0d)) * qx2;
        double vecE = Math.sin(Math.toRadians(36.0d)) * qx2;
        this.guideO = (this.height / 2.0d) + 0.0d;
        this.guideO -= vecD;
        this.guideI = (this.height / 2.0d) + 0.0d;
        this.guideI -= vecE;
        this.guideJ = (this.height / 2.0d) + vecE;
        this.guideJ -= 0.0d;
        this.guideL = (this.height / 2.0d) + vecD;
        this.guideL -= 0.0d;
    }

    @Override
    public Rect2 getTextRect() {
        // The text box is taken from the x and y of the four side vertices, truncated by the int
        // casts; in the example these are 19, 19, 180 and 80.
        return new Rect2((int) this.guideN, (int) this.guideI, (int) this.guideH, (int) this.guideJ);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> pathList = new ArrayList<>();
        GeometryPath path1 = new GeometryPath();
        // The vertices go around the ellipse from the left point across the upper half to the
        // right point, then back along the lower half.
        path1.add(new MoveTo(0.0d, this.height / 2.0d));
        path1.add(new LineTo(this.guideN, this.guideI));
        path1.add(new LineTo(this.guideM, this.guideO));
        path1.add(new LineTo(this.guideK, this.guideO));
        path1.add(new LineTo(this.guideH, this.guideI));
        path1.add(new LineTo(this.width, this.height / 2.0d));
        path1.add(new LineTo(this.guideH, this.guideJ));
        path1.add(new LineTo(this.guideK, this.guideL));
        path1.add(new LineTo(this.guideM, this.guideL));
        path1.add(new LineTo(this.guideN, this.guideJ));
        path1.add(new ClosePath());
        pathList.add(path1);
        return pathList;
    }

    public List<AdjustHandle> getGuides() {
        // There is nothing to adjust, so each call returns a new empty list.
        return new ArrayList<>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<>();
        // There is one site per vertex. Its angle points away from the side the vertex is on: 0
        // for the three right vertices, 90° for the two bottom ones, 180° for the three left ones
        // and 270° for the two top ones.
        sites.add(new ConnectionSite(0.0d, this.guideH, this.guideI));
        sites.add(new ConnectionSite(0.0d, this.width, this.height / 2.0d));
        sites.add(new ConnectionSite(0.0d, this.guideH, this.guideJ));
        sites.add(new ConnectionSite(5400000.0d, this.guideK, this.guideL));
        sites.add(new ConnectionSite(5400000.0d, this.guideM, this.guideL));
        sites.add(new ConnectionSite(10800000.0d, this.guideN, this.guideJ));
        sites.add(new ConnectionSite(10800000.0d, 0.0d, this.height / 2.0d));
        sites.add(new ConnectionSite(10800000.0d, this.guideN, this.guideI));
        sites.add(new ConnectionSite(16200000.0d, this.guideM, this.guideO));
        sites.add(new ConnectionSite(16200000.0d, this.guideK, this.guideO));
        return sites;
    }
}
