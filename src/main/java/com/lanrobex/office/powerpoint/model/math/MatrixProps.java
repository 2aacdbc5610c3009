package com.lanrobex.office.powerpoint.model.math;

import com.lanrobex.office.powerpoint.model.math.props.Alignment;
import com.lanrobex.office.powerpoint.property.EnumProperty;
import com.lanrobex.office.powerpoint.property.Property;

/**
 * The properties of a matrix (m:mPr): how many columns it has and how their cells are aligned.
 */
public class MatrixProps {
	private final Property<Integer> columns;
	private final EnumProperty<Alignment> alignment;

	public MatrixProps(Property<Integer> columns, EnumProperty<Alignment> alignment) {
		this.columns = columns;
		this.alignment = alignment;
	}

	public Property<Integer> getColumns() {
		return columns;
	}

	public EnumProperty<Alignment> getAlignment() {
		return alignment;
	}
}
