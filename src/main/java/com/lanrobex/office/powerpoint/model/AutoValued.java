package com.lanrobex.office.powerpoint.model;

/**
 * A value that may be left to be worked out automatically.
 */
public interface AutoValued {

    boolean isAuto();
}
