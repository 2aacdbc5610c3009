package com.lanrobex.office.powerpoint.common;

/**
 * Marker interface.
 */
public interface Marker {

}
