package com.lanrobex.office.powerpoint.c.c;

/**
 * Marker interface.
 */
public interface AttributeHolder {
}
