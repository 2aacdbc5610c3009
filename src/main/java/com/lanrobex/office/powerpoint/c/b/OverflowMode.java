/*
 * Two-value choice, Overflow or Clip, used as the type of a text attribute.
 */
package com.lanrobex.office.powerpoint.c.b;

public enum OverflowMode {
    Overflow,
    Clip;
}
