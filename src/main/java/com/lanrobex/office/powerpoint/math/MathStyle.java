package com.lanrobex.office.powerpoint.math;

/**
 * The style of math text (CT_Style): p, b, i or bi, kept as its val text.
 */
public class MathStyle extends MathString {
}
