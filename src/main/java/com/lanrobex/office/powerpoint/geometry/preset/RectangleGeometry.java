/*
 * Describes a plain rectangle filling the shape's width-by-height box. It has no adjust values and
 * no guides, so once the size is set its methods read only width and height and can be called in
 * any order.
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

public class RectangleGeometry extends ShapeGeometry {
    @Override
    public void computeGuides() {
        //Nothing to do here
    }

    @Override
    public Rect2 getTextRect() {
        // The text box is the whole shape, and the int casts truncate any fractional size.
        return new Rect2(0, 0, (int) width, (int)height);
    }

    @Override
    public List<GeometryPath> getPaths() {
        List<GeometryPath> paths = new ArrayList();

        GeometryPath path = new GeometryPath();
        // Visits the four corners, starting at the origin and running along the width edge first,
        // then closes the path.
        path.add(new MoveTo(0.0, 0.0));
        path.add(new LineTo(width, 0.0));
        path.add(new LineTo(width, height));
        path.add(new LineTo(0.0, height));
        path.add(new ClosePath());

        paths.add(path);

        return paths;
    }

    public List<AdjustHandle> getAdjustHandles() {
        // Returns a new empty list on each call, since the shape has no adjustable values.
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connSites = new ArrayList();
        // The four sites are at the midpoints of the top, left, bottom and right edges.
        connSites.add(new ConnectionSite(16200000.0, width/2.0, 0.0));
        connSites.add(new ConnectionSite(10800000.0, 0.0, height/2.0));
        connSites.add(new ConnectionSite(5400000.0, width/2.0, height));
        connSites.add(new ConnectionSite(0.0, width, height/2.0));
        return connSites;
    }
}
