/*
 * Immutable value for a pre-sub-superscript object: control properties, base, superscript and
 * subscript, set once in the constructor.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A pre-sub-superscript object (m:sPre): both scripts before the base.
 */
public class MathPrime implements MathElement {
	private final ControlProperties controlProperties;
	private final ModelRef base;
	private final ModelRef superscript;
	private final ModelRef subscript;

	/**
	 * The constructor takes the base, then superscript before subscript; all three are ModelRef,
	 * so a call with them out of order compiles and stores them swapped.
	 */
	public MathPrime(ControlProperties controlProperties, ModelRef base, ModelRef superscript, ModelRef subscript) {
		this.controlProperties = controlProperties;
		this.base = base;
		this.superscript = superscript;
		this.subscript = subscript;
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

	public ModelRef getSubscript() {
		return subscript;
	}
}
