package com.lanrobex.office.powerpoint.model;

/**
 * A property value that is a number.
 */
public interface NumericValue {

    double getValue();
}
