/*
 * Integer property whose default is 0, created only through the of factories.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public class IntegerProperty extends AbstractProperty {

	private IntegerProperty() {
	}

	private IntegerProperty(int initValue) {
		this(Integer.valueOf(initValue));
	}

	private IntegerProperty(Integer initValue) {
		super(initValue);
	}

	public static final IntegerProperty of() {
		return new IntegerProperty();
	}

	/**
	 * For example, of(7).get() returns 7. After setValue(null), get returns 0 because the explicit
	 * value is gone.
	 */
	public static final IntegerProperty of(int value) {
		return new IntegerProperty(value);
	}

	public static final IntegerProperty of(Integer initValue) {
		return new IntegerProperty(initValue);
	}

	/**
	 * Supplies the fallback that initialValue hands to the superclass constructor.
	 */
	protected Integer defaultValue() {
		return DEFAULT;
	}

	@Override
	protected Serializable initialValue() {
		return defaultValue();
	}

	private static final long serialVersionUID7 = 1L;
	public static final Integer DEFAULT = 0;

}
