package com.lanrobex.office.powerpoint.geometry;

/**
 * One command of a {@link GeometryPath}.
 */
public interface PathCommand {
}
