/*
 * Boolean property whose default is false. The of factories create it either with no explicit
 * value or with one.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public class BooleanProperty extends AbstractProperty {

	private BooleanProperty() {
	}

	private BooleanProperty(boolean initValue) {
		this(Boolean.valueOf(initValue));
	}

	private BooleanProperty(Boolean initValue) {
		super(initValue);
	}

	public static final BooleanProperty of() {
		return new BooleanProperty();
	}

	/**
	 * A null argument leaves no explicit value, so get returns false while getExplicit returns
	 * null.
	 */
	public static final BooleanProperty of(Boolean initValue) {
		return new BooleanProperty(initValue);
	}

	public static final BooleanProperty of(boolean k) {
		return new BooleanProperty(k);
	}

	/**
	 * Feeds initialValue, which the superclass constructor calls to fill in the default.
	 */
	protected Boolean defaultValue() {
		return DEFAULT;
	}

	@Override
	protected Serializable initialValue() {
		return defaultValue();
	}

	private static final long serialVersionUID5 = 1L;
	public static final Boolean DEFAULT = false;

}
