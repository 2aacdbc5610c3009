package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A function (m:func): the function name (base) followed by its argument (limit).
 */
public class MathLimit implements MathElement {
	private final ModelRef base;
	private final ModelRef limit;

	public MathLimit(ModelRef base, ModelRef limit) {
		this.base = base;
		this.limit = limit;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getLimit() {
		return limit;
	}
}
