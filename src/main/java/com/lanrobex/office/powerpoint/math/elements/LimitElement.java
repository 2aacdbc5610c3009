/*
 * Immutable value for a lower limit, holding control properties, the base and the limit below it.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A lower limit (m:limLow): a base with a limit below it.
 */
public class LimitElement implements MathElement {
	private final ControlProperties controlProperties;
	private final ModelRef base;
	/**
	 * base and limit are both ModelRef and the constructor takes base first; swapping them still
	 * compiles.
	 */
	private final ModelRef limit;

	public LimitElement(ControlProperties controlProperties, ModelRef base, ModelRef limit) {
		this.controlProperties = controlProperties;
		this.base = base;
		this.limit = limit;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getLimit() {
		return limit;
	}
}
