package com.lanrobex.office.powerpoint.geometry;

/**
 * A {@link Path2} under the name some presets use.
 */
public class GeometryPath extends Path2 {
}
