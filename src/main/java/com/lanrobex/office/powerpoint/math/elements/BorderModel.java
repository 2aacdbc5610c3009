/*
 * Immutable value for a border box, built once through the constructor with its control
 * properties, four side-hiding flags and base reference, then read through getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.model.BooleanValue;

/**
 * A border box (m:borderBox): its base and which sides of the border are hidden.
 */
public class BorderModel implements MathElement {
	private final ControlProperties controlProperties;
	/**
	 * The flags are kept as given; none is defaulted or checked for null here.
	 */
	private final BooleanValue hideTop;
	private final BooleanValue hideBottom;
	private final BooleanValue hideLeft;
	private final BooleanValue hideRight;
	private final ModelRef base;

	/**
	 * Arguments are stored in the order given; the four flags share one type, so swapping top and
	 * bottom at a call site compiles silently.
	 */
	public BorderModel(ControlProperties controlProperties, BooleanValue hideTop, BooleanValue hideBottom, BooleanValue hideLeft, BooleanValue hideRight, ModelRef base) {
		this.controlProperties = controlProperties;
		this.hideTop = hideTop;
		this.hideBottom = hideBottom;
		this.hideLeft = hideLeft;
		this.hideRight = hideRight;
		this.base = base;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public BooleanValue getHideTop() {
		return hideTop;
	}

	public BooleanValue getHideBottom() {
		return hideBottom;
	}

	public BooleanValue getHideLeft() {
		return hideLeft;
	}

	public BooleanValue getHideRight() {
		return hideRight;
	}

	public ModelRef getBase() {
		return base;
	}
}
