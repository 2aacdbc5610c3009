/*
 * Immutable value for a superscript object: control properties, a base and its superscript, set in
 * the constructor and read through getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A superscript object (m:sSup).
 */
public class MathCharacter implements MathElement {
	private final ControlProperties controlProperties;
	private final ModelRef base;
	/**
	 * Constructor order is base then superscript; both are ModelRef, so swapped arguments compile.
	 */
	private final ModelRef superscript;

	public MathCharacter(ControlProperties controlProperties, ModelRef base, ModelRef superscript) {
		this.controlProperties = controlProperties;
		this.base = base;
		this.superscript = superscript;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getSuperscript() {
		return superscript;
	}
}
