package com.lanrobex.office.powerpoint.model.math.props;

/**
 * How the cells of a matrix column are aligned (m:mcJc).
 */
public enum Alignment {
	left, center, right
}
