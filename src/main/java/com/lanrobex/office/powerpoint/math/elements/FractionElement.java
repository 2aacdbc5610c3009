/*
 * Immutable value for a fraction holding control properties, its type, numerator and denominator,
 * set once in the constructor and read through getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.math.element.type.FractionType;
import com.lanrobex.office.powerpoint.model.ChildProperty;

/**
 * A fraction (m:f): numerator and denominator set as its type gives.
 */
public class FractionElement implements MathElement {
	private final ControlProperties controlProperties;
	/**
	 * The type picks among bar, skewed, linear or barless stacking; it is wrapped in a child
	 * property rather than held as a bare enum.
	 */
	private final ChildProperty<FractionType> type;
	private final ModelRef numerator;
	private final ModelRef denominator;

	public FractionElement(ControlProperties controlProperties, ChildProperty<FractionType> type, ModelRef numerator, ModelRef denominator) {
		this.controlProperties = controlProperties;
		this.type = type;
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ChildProperty<FractionType> getType() {
		return type;
	}

	public ModelRef getNumerator() {
		return numerator;
	}

	public ModelRef getDenominator() {
		return denominator;
	}
}
