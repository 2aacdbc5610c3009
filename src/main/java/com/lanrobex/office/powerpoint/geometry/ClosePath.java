package com.lanrobex.office.powerpoint.geometry;

/**
 * Closes the current subpath.
 */
public class ClosePath implements PathCommand {
}
