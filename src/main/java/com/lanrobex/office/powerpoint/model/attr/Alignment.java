package com.lanrobex.office.powerpoint.model.attr;

/**
 * Where a picture or tile sits inside its area.
 */
public enum Alignment {
    TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight
}
