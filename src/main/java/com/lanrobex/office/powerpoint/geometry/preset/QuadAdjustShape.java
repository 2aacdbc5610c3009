/*
 * Builds a vertical double-headed arrow whose shaft crosses a full-width band centred on the
 * shape, as one closed outline of eighteen points. Four adjust values set the shaft width, head
 * width, head length and band height. layout() clamps them in order, each range derived from
 * values clamped before it, and stores the coordinates that getPaths(), getTextRect() and
 * getAdjustHandles() read. It must run after width and height are set.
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
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.common.Rect2;

public class QuadAdjustShape extends ShapeGeometry {

    public static final double DEFAULT_ADJ1 = 25000;
    public static final double DEFAULT_ADJ2 = 25000;
    public static final double DEFAULT_ADJ3 = 25000;
    public static final double DEFAULT_ADJ4 = 48123;
    
    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";
    public static final String ADJ3_KEY = "adj3";
    public static final String ADJ4_KEY = "adj4";

    private double adj1Value = DEFAULT_ADJ1;
    private double adj2Value = DEFAULT_ADJ2;
    private double adj3Value = DEFAULT_ADJ3;
    private double adj4Value = DEFAULT_ADJ4;

    /**
     * maxAdj1 is the cap applied to adj2 and maxAdj2 the cap applied to adj1; maxAdj3 and maxAdj4
     * cap adj3 and adj4.
     */
    private double maxAdj1;
    private double maxAdj2;
    private double maxAdj3;
    private double maxAdj4;

    /**
     * leftX and rightX are the shaft edges and leftInnerX and rightInnerX the head corners.
     * topBarY and bottomBarY are the head bases, and topY and bottomY the band's top and bottom.
     */
    private double leftInnerX;
    private double leftX;
    private double rightInnerX;
    private double rightX;
    private double topBarY;
    private double bottomBarY;
    private double topY;
    private double bottomY;

    public QuadAdjustShape(double val1, double val2, double val3, double val4) {
        this();
        adj1Value = val1;
        adj2Value = val2;
        adj3Value = val3;
        adj4Value = val4;
    }

    public QuadAdjustShape() {
    }

    public QuadAdjustShape(Map<String, Double> dict) {
        this();
        Double val;
        if ((val = dict.get(ADJ1_KEY)) != null)
            adj1Value = val.doubleValue();
        if ((val = dict.get(ADJ2_KEY)) != null)
            adj2Value = val.doubleValue();
        if ((val = dict.get(ADJ3_KEY)) != null)
            adj3Value = val.doubleValue();
        if ((val = dict.get(ADJ4_KEY)) != null)
            adj4Value = val.doubleValue();
    }

    @Override
    public void layout() {
        // Keeps the head half-width radius = min * adj2 / 100000 at or below width / 2.
        maxAdj1 = width * 50000.0 / Math.min(width, height);

        // Each adjust value is clamped to a range that depends on the previous ones
        double adj2 = adj2Value;
        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > maxAdj1) {
            adj2 = maxAdj1;
        }
        
        // Capping adj1 at twice adj2 keeps the shaft half-width w1 = min * adj1 / 200000 at or
        // below radius, so the shaft is never wider than a head.
        maxAdj2 = adj2 * 2.0 / 1.0;
        double adj1 = adj1Value;
        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > maxAdj2) {
            adj1 = maxAdj2;
        }
        
        // Keeps the head length h1 = adj3 * min / 100000 at or below height / 2.
        maxAdj3 = 50000.0 * height / Math.min(width, height);
        
        double adj3 = adj3Value;
        if (adj3 < 0) {
            adj3 = 0;
        } else if (adj3 > maxAdj3) {
            adj3 = maxAdj3;
        }
        
        // Equals 100000 * (1 - 2 * h1 / height). The band half-height adj4 * height / 200000 is
        // then at most height / 2 - h1, so topY never rises above topBarY.
        maxAdj4 = 100000.0 - adj3 * Math.min(width, height) / (height / 2.0);
        
        double adj4 = adj4Value;
        if (adj4 < 0) {
            adj4 = 0;
        } else if (adj4 > maxAdj4) {
            adj4 = maxAdj4;
        }
        
        // 100 x 100 with defaults: radius 25, w1 12.5, h1 25, leftInnerX 25, leftX 37.5, rightX
        // 62.5, rightInnerX 75, bottomBarY 75. maxAdj4 = 50000 leaves adj4 at 48123, so topY is
        // about 25.94 and bottomY about 74.06.
        double radius = Math.min(width, height) * adj2 / 100000.0;
        double w1 = Math.min(width, height) * adj1 / 200000.0;
        double h1 = adj3 * Math.min(width, height) / 100000.0;
        leftInnerX = 0 + width / 2.0 - radius;
        leftX = 0 + (width / 2.0 - w1);
        rightX = 0 + width / 2.0 + w1;
        rightInnerX = 0 + width / 2.0 + radius;
        topBarY = h1;
        bottomBarY = 0 + height - topBarY;
        
        double h = adj4 * height / 200000.0;
        topY = 0 + height / 2.0 - h;
        bottomY = 0 + height / 2.0 + h;
 }

    @Override
    public Rect2 getTextRect() {
    	// The text box is the band: full width from topY to bottomY, truncated to int.
    	return new Rect2(0, (int) topY, (int) width, (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<>();

        GeometryPath path = new GeometryPath();

        // Traced from the band's top-left: along the band top, up the shaft's left edge, round the
        // upper head, down to the band's right side, then through the lower head the same way and
        // back along the band bottom.
        path.add(new MoveTo(0, topY));
        path.add(new LineTo(leftX, topY));
        path.add(new LineTo(leftX, topBarY));
        path.add(new LineTo(leftInnerX, topBarY));
        path.add(new LineTo(width / 2.0, 0));
        path.add(new LineTo(rightInnerX, topBarY));
        path.add(new LineTo(rightX, topBarY));
        path.add(new LineTo(rightX, topY));
        path.add(new LineTo(width, topY));
        path.add(new LineTo(width, bottomY));
        path.add(new LineTo(rightX, bottomY));
        path.add(new LineTo(rightX, bottomBarY));
        path.add(new LineTo(rightInnerX, bottomBarY));
        path.add(new LineTo(width / 2.0, height));
        path.add(new LineTo(leftInnerX, bottomBarY));
        path.add(new LineTo(leftX, bottomBarY));
        path.add(new LineTo(leftX, bottomY));
        path.add(new LineTo(0, bottomY));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle ah;

		// Each handle reports its raw value with the range layout() clamps it to.
		ah = new XYAdjustHandle(leftX, leftX);
		ah.setAdjustX(adj1Value);
		ah.setMinX(0.0);
		ah.setMaxX(maxAdj2);
		handles.add(ah);

		ah = new XYAdjustHandle(leftInnerX, leftInnerX);
		ah.setAdjustX(adj2Value);
		ah.setMinX(0.0);
		ah.setMaxX(maxAdj1);
		handles.add(ah);

		ah = new XYAdjustHandle(width, width);
		ah.setAdjustY(adj3Value);
		ah.setMinY(0.0);
		ah.setMaxY(maxAdj3);
		handles.add(ah);

		ah = new XYAdjustHandle(0.0, 0.0);
		ah.setAdjustY(adj4Value);
		ah.setMinY(0.0);
		ah.setMaxY(maxAdj4);
		handles.add(ah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		ConnectionSite cs;
		
		// Sites at the top tip, the band's left edge, the bottom tip and the band's right edge.
		cs = new ConnectionSite(162000 * 100.0, width / 2.0, 0.0);
		list.add(cs);
		cs = new ConnectionSite(108000 * 100.0, 0.0, height / 2.0);
		list.add(cs);
		cs = new ConnectionSite(54000 * 100.0, width / 2.0, height);
		list.add(cs);
		cs = new ConnectionSite(0.0, width, height / 2.0);
		list.add(cs);

		return list;
	}
}
