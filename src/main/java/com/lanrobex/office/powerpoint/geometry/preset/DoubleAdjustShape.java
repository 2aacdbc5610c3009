/*
 * Builds a vertical double-headed arrow from two adjust values. adj1 sets the shaft width as a
 * share of width, and adj2 sets each head's height as a share of the shorter side; 100000 stands
 * for the whole length. layout() clamps both values and caches every coordinate in fields.
 * getPaths(), getTextRect(), getAdjustHandles() and getConnectionSites() only read those fields,
 * so layout() must run after the inherited width and height are set and before any of them.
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

public class DoubleAdjustShape extends ShapeGeometry {

    public static final double DEFAULT_ADJ1 = 50000;
    public static final double DEFAULT_ADJ2 = 50000;

    public static final String ADJ1_KEY = "adj1";
    public static final String ADJ2_KEY = "adj2";

    /**
     * Requested values, never clamped in place; layout() clamps local copies, so the handles
     * report the value as it was given.
     */
    private double adj1Value = DEFAULT_ADJ1;
    private double adj2Value = DEFAULT_ADJ2;
    
    /**
     * Recomputed by each layout(). Keeping adj2 at or below this holds offsetY = adj2 * min /
     * 100000 to at most height / 2, so the two heads never overlap.
     */
    private double maxAdj2;

    private double offsetY;
    private double innerBottomY;
    private double leftX;
    private double rightX;
    private double topY;
    private double bottomY;

    public DoubleAdjustShape(double val1, double val2) {
        this();
        adj1Value = val1;
        adj2Value = val2;
    }

    public DoubleAdjustShape() {
    }

    /**
     * A missing key or a null value keeps the default; a null map throws NullPointerException.
     */
    public DoubleAdjustShape(Map<String, Double> dict) {
        this();
        Double val;
        val = dict.get(ADJ1_KEY);
        if (val != null)
            adj1Value = val.doubleValue();
        val = dict.get(ADJ2_KEY);
        if (val != null)
            adj2Value = val.doubleValue();
    }

    @Override
    public void layout() {
        maxAdj2 = 50000.0 * height / Math.min(width, height);
        
        // Clamp the adjust values to their allowed ranges
        double adj1 = adj1Value;
        if (adj1 < 0) {
            adj1 = 0;
        } else if (adj1 > 100000) {
            adj1 = 100000;
        }
        
        double adj2 = adj2Value;
        if (adj2 < 0) {
            adj2 = 0;
        } else if (adj2 > maxAdj2) {
            adj2 = maxAdj2;
        }
        
        // With width 100, height 200 and the defaults: maxAdj2 = 100000, offsetY = 50,
        // innerBottomY = 150, leftX = 50 - 25 = 25, rightX = 75.
        offsetY = adj2 * Math.min(width, height) / 100000.0;
        innerBottomY = 0 + height - offsetY;
        leftX = 0 + width / 2.0  - adj1 * width / 200000.0;
        rightX = 0 + width / 2.0 + adj1 * width / 200000.0;
        
        double wh = (width / 2.0);
        // t is how far the top head's sloped edge, from (0, offsetY) to (width / 2, 0), has risen
        // by x = leftX. So the text box reaches into each head up to where that edge meets the
        // shaft; in the example above t = 50 * 25 / 50 = 25, topY = 25 and bottomY = 175.
        double t = offsetY * (leftX - 0 ) / wh;
        topY = 0 + offsetY - t;
        bottomY = 0 + innerBottomY + t;
    }

    @Override
    public Rect2 getTextRect() {
        return new Rect2((int) leftX, (int) topY, (int) rightX, (int) bottomY);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList<>();

        GeometryPath path = new GeometryPath();

        path.add(new MoveTo(0, offsetY));
        path.add(new LineTo(width / 2.0, 0));
        path.add(new LineTo(width, offsetY));
        path.add(new LineTo(rightX, offsetY));
        path.add(new LineTo(rightX, innerBottomY));
        path.add(new LineTo(width, innerBottomY));
        path.add(new LineTo(width / 2.0, height));
        path.add(new LineTo(0, innerBottomY));
        path.add(new LineTo(leftX, innerBottomY));
        path.add(new LineTo(leftX, offsetY));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle ah;

		// Positions come from the last layout(); the adj1 handle moves horizontally over 0..100000
		// and the adj2 handle vertically over 0..maxAdj2.
		ah = new XYAdjustHandle(leftX, innerBottomY);
		ah.setAdjustX(adj1Value);
		ah.setMinX(0.0);
		ah.setMaxX(100000.0);
		handles.add(ah);

		ah = new XYAdjustHandle(0.0, offsetY);
		ah.setAdjustY(adj2Value);
		ah.setMinY(0.0);
		ah.setMaxY(maxAdj2);
		handles.add(ah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<>();
		ConnectionSite cs;
		
		// The first argument pairs with the side each site lies on: 162000 * 100 at the top,
		// 108000 * 100 on the left, 54000 * 100 at the bottom and 0 on the right.
		cs = new ConnectionSite(162000 * 100.0, width / 2.0, 0.0);
		list.add(cs);
		cs = new ConnectionSite(108000 * 100.0, 0.0, offsetY);
		list.add(cs);
		cs = new ConnectionSite(108000 * 100.0, leftX, height / 2.0);
		list.add(cs);
		cs = new ConnectionSite(108000 * 100.0, 0.0, innerBottomY);
		list.add(cs);
		cs = new ConnectionSite(54000 * 100.0, width / 2.0, height);
		list.add(cs);
		cs = new ConnectionSite(0.0, width, innerBottomY);
		list.add(cs);
		cs = new ConnectionSite(0.0, rightX, height / 2.0);
		list.add(cs);
		cs = new ConnectionSite(0.0, width, offsetY);
		list.add(cs);

		return list;
	}
}
