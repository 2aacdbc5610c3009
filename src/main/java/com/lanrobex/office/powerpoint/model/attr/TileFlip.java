package com.lanrobex.office.powerpoint.model.attr;

/**
 * Which axes neighbouring tiles are mirrored on.
 */
public enum TileFlip {
    None, Horizontal, Vertical, HorizontalVertical
}
