package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A box (m:box), or a phantom (m:phant) that shows its base: the base laid out as one unit.
 */
public class MathRun implements MathElement {
	private final ModelRef base;

	public MathRun(ModelRef base) {
		this.base = base;
	}

	public ModelRef getBase() {
		return base;
	}
}
