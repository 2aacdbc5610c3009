/*
 * Describes a straight connector: a single open line from the top-left to the bottom-right corner
 * of the inherited width and height, with no guides, adjust handles or connection sites.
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

public class StraightConnectorGeometry extends ShapeGeometry {
    /**
     * Nothing needs to be derived, so this is empty and getPathList reads width and height
     * directly.
     */
    @Override
    public void computeGuides() {

    }

    @Override
    public Rect2 getTextRect() {
        return new Rect2(0, 0, (int) width, (int) height);
    }

    @Override
    public List<GeometryPath> getPathList() {
        List<GeometryPath> list = new ArrayList<GeometryPath>();
        GeometryPath path = new GeometryPath();
        // The line's path has its shade mode set to None and is left open, with no ClosePath.
        path.setShadeMode(GeometryPath.ShadeMode.None);
        path.addCommand(new MoveTo(0, 0));
        path.addCommand(new LineTo(width, height));
        list.add(path);
        return list;
    }

    public List<AdjustHandle> getAdjustHandles() {
        // A new empty list is returned on each call, so adding to one result does not affect later
        // calls.
        return new ArrayList<AdjustHandle>();
    }

    public List<ConnectionSite> getConnectionSites() {
        return new ArrayList<ConnectionSite>();
    }
}
