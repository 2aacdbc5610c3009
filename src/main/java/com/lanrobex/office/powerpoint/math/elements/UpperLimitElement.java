/*
 * Immutable value for an upper limit, holding control properties, the base and the limit above it,
 * set once in the constructor.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * An upper limit (m:limUpp): a base with a limit above it.
 */
public class UpperLimitElement implements MathElement {
	/**
	 * Here the control properties are reached through getProperties, not getControlProperties.
	 */
	private final ControlProperties properties;
	private final ModelRef base;
	private final ModelRef limit;

	public UpperLimitElement(ControlProperties properties, ModelRef base, ModelRef limit) {
		this.properties = properties;
		this.base = base;
		this.limit = limit;
	}

	public ControlProperties getProperties() {
		return properties;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getLimit() {
		return limit;
	}
}
