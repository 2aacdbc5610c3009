package com.lanrobex.office.powerpoint.math;

/**
 * One object of an equation (a run, a fraction, a radical...), as the math nodes lay it out.
 */
public interface MathElement {
}
