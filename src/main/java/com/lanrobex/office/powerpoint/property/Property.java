package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * Contract for a serializable value that keeps an explicit setting beside a fallback default.
 */
public interface Property<T extends Serializable> extends Serializable {

	public void setValue(T value);

	public void setDefault(T value);

	public T get();

	public T getExplicit();
}
