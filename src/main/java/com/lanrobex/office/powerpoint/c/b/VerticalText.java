/*
 * Seven text orientation choices, from Horizontal to several vertical layouts.
 */
package com.lanrobex.office.powerpoint.c.b;

public enum VerticalText {
    Horizontal,
    Vertical,
    Vertical270,
    EastAsianVertical,
    MongolianVerticl,
    WordArtVertical,
    WordArtVerticalRightToLeft;
}
