package com.lanrobex.office.powerpoint.math;

/**
 * The script of math text (CT_Script), such as roman, script or fraktur, kept as its val text.
 */
public class MathScript extends MathString {
}
