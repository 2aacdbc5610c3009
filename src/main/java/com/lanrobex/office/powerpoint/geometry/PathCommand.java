package com.lanrobex.office.powerpoint.geometry;

/**
 * One command of a {@link Path2}.
 */
public interface PathCommand {
}
