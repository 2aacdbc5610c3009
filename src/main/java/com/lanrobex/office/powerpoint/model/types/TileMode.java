package com.lanrobex.office.powerpoint.model.types;

/**
 * How a gradient continues past its ends.
 */
public enum TileMode {
    Clamp, Mirror, Repeat
}
