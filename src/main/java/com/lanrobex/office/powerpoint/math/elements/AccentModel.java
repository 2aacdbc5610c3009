package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * An accent object (m:acc): its base; the accent character is not drawn.
 */
public class AccentModel implements MathElement {
	private final ModelRef base;

	public AccentModel(ModelRef base) {
		this.base = base;
	}

	public ModelRef getBase() {
		return base;
	}
}
