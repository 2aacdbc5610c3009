/*
 * Immutable value for an equation array: control properties plus a list of equation references.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

import java.util.List;

/**
 * An equation array (m:eqArr): its equations stacked from top to bottom.
 */
public class MathBar implements MathElement {
	private final ControlProperties controlProperties;
	/**
	 * The list is held by reference; its order is the stacking order, top to bottom.
	 */
	private final List<ModelRef> arguments;

	public MathBar(ControlProperties controlProperties, List<ModelRef> arguments) {
		this.controlProperties = controlProperties;
		this.arguments = arguments;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public List<ModelRef> getArguments() {
		return arguments;
	}
}
