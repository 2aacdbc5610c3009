package com.lanrobex.office.powerpoint.math;

/**
 * The size of an argument relative to normal (CT_Integer2), from -2 to 2, kept as its val text.
 */
public class ArgSize extends MathString {
}
