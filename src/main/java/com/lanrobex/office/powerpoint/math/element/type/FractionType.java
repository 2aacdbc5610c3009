package com.lanrobex.office.powerpoint.math.element.type;

/**
 * The kind of a fraction (m:type): stacked with a bar, skewed, linear, or stacked without a bar.
 */
public enum FractionType {
	bar, skw, lin, noBar
}
