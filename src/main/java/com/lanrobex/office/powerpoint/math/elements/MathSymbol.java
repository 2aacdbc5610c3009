package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;

/**
 * A phantom (m:phant) that hides its base: nothing is drawn.
 */
public class MathSymbol implements MathElement {
}
