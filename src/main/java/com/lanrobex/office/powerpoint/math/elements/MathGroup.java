/*
 * Immutable value for a matrix: control properties, a list of matrix property entries and a list
 * of rows, all held by reference.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.model.math.MathRow;
import com.lanrobex.office.powerpoint.model.math.MatrixProps;

import java.util.List;

/**
 * A matrix (m:m): its rows of cells and its properties (column count and alignment).
 */
public class MathGroup implements MathElement {
	/**
	 * The control properties live in a field named space; getSpace is the only way to reach them.
	 */
	private final ControlProperties space;
	private final List<MatrixProps> props;
	private final List<MathRow> rows;

	public MathGroup(ControlProperties space, List<MatrixProps> props, List<MathRow> rows) {
		this.space = space;
		this.props = props;
		this.rows = rows;
	}

	public ControlProperties getSpace() {
		return space;
	}

	public List<MatrixProps> getProps() {
		return props;
	}

	public List<MathRow> getRows() {
		return rows;
	}
}
