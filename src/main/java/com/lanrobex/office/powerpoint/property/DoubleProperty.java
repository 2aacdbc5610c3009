/*
 * Double property whose default is 0.0, created only through the of factories because every
 * constructor is private.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public class DoubleProperty extends AbstractProperty {

	private DoubleProperty() {
	}

	private DoubleProperty(double initValue) {
		this(Double.valueOf(initValue));
	}

	private DoubleProperty(Double initValue) {
		super(initValue);
	}

	public static final DoubleProperty of() {
		return new DoubleProperty();
	}

	/**
	 * The primitive is boxed and stored as the explicit value. For example, of(2.5).get() gives
	 * 2.5, of().get() gives 0.0, and of().getExplicit() gives null.
	 */
	public static final DoubleProperty of(double value) {
		return new DoubleProperty(value);
	}

	public static final DoubleProperty of(Double initValue) {
		return new DoubleProperty(initValue);
	}

	protected Double defaultValue() {
		return DEFAULT;
	}

	@Override
	protected Serializable initialValue() {
		return defaultValue();
	}

	private static final long serialVersionUID6 = 1L;
	public static final Double DEFAULT = 0.0;
}
