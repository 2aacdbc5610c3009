/*
 * Describes a straight line from the top-left corner to the bottom-right corner of the shape's
 * width-by-height box, with no text area, no adjust handles and a connection site at each end.
 */
package com.lanrobex.office.powerpoint.geometry.preset;

import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import java.util.ArrayList;
import java.util.List;

public class DiagonalLineGeometry extends ShapeGeometry {
    @Override
    public void computeGuides() {
    }

    @Override
    public Rect2 getTextRect() {
        // Returns null instead of a rectangle, so this shape defines no text area.
        return null;
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> result = new ArrayList<GeometryPath>();
        GeometryPath p = new GeometryPath();
        // No ClosePath follows, so the segment stays open; width and height are read directly,
        // which is why computeGuides has nothing to do.
        p.addCommand(new MoveTo(0D, 0D));
        p.addCommand(new LineTo(width, height));
        result.add(p);
        return result;
    }

    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // The two sites match the path's start point (0, 0) and end point (width, height).
        sites.add(new ConnectionSite(5400000, 0, 0));
        sites.add(new ConnectionSite(16200000D, width, height));
        return sites;
    }
}
