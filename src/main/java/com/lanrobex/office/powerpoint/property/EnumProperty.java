/*
 * Enum property whose explicit value and default are both given when it is created.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public class EnumProperty<T extends Enum<T>> extends AbstractProperty {
	private EnumProperty(T value, T defaultValue) {
		super(value, defaultValue);
	}

	public static <T extends Enum<T>> EnumProperty<T> of(T value, T defaultValue) {
		return new EnumProperty<T>(value, defaultValue);
	}

	/**
	 * The only constructor passes the default directly, so construction never reaches this, and a
	 * direct initialValue call throws IllegalStateException.
	 */
	protected T createDefault() {
		throw new IllegalStateException();
	}

	@Override
	protected Serializable initialValue() {
		return createDefault();
	}

	private static final long serialVersionUID = 1L;
}
