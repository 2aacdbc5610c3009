/*
 * Holds an optional explicit value beside a default, and get returns the explicit value when one
 * is set, otherwise the default. Subclasses supply the default through initialValue, which the
 * one-argument and no-argument constructors call.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public abstract class AbstractProperty<T extends Serializable> implements Property<T> {

	private T defaultValue;
	private static final long serialVersionUID = 1L;

	protected T value;

	protected AbstractProperty(T initValue) {
		this.value = initValue;
		defaultValue = initialValue();
	}

	protected AbstractProperty() {
		defaultValue = initialValue();
	}

	/**
	 * Takes the default as given, so initialValue is not called on this path.
	 */
	protected AbstractProperty(T explicitValue, T defaultValue) {
		this.value = explicitValue;
		this.defaultValue = defaultValue;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public void setDefault(T value) {
		this.defaultValue = value;
	}

	abstract protected T initialValue();

	@Override
	public T get() {
		if (value != null)
			return value;
		return defaultValue;
	}

	@Override
	public T getExplicit() {
		return value;
	}
}
