/*
 * Three-value choice, Overflow, Clip or Ellipsis, used as the type of a text attribute.
 */
package com.lanrobex.office.powerpoint.c.b;

public enum TextOverflow {
    Overflow,
    Clip,
    Ellipsis;
}
