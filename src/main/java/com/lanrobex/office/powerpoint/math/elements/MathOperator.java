/*
 * Immutable value for a subscript object: control properties, a base and its subscript, set in the
 * constructor and read through getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A subscript object (m:sSub).
 */
public class MathOperator implements MathElement {
	private final ControlProperties controlProperties;
	private final ModelRef base;
	/**
	 * Constructor order is base then subscript; both are ModelRef, so swapped arguments compile.
	 */
	private final ModelRef subscript;

	public MathOperator(ControlProperties controlProperties, ModelRef base, ModelRef subscript) {
		this.controlProperties = controlProperties;
		this.base = base;
		this.subscript = subscript;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getSubscript() {
		return subscript;
	}
}
