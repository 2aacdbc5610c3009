package com.lanrobex.office.sprm;

/*
 * Marker interface.
 */
public interface SprmMarker {}
