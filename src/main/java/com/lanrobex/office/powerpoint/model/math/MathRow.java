package com.lanrobex.office.powerpoint.model.math;

import com.lanrobex.office.powerpoint.math.ModelRef;

import java.util.List;

/**
 * A row of a matrix (m:mr): its cells in order.
 */
public class MathRow {
	private final List<ModelRef> elements;

	public MathRow(List<ModelRef> elements) {
		this.elements = elements;
	}

	public List<ModelRef> getElements() {
		return elements;
	}
}
