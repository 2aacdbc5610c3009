/*
 * Typed handle naming one slot of an AttributeHolder: getIndex picks the array slot, and T gives
 * the cast type used by getValue and put. The value passed to the second factory is only stored
 * here and returned by getValue.
 */
package com.lanrobex.office.powerpoint.attributes;

import java.io.Serializable;

public class AttributeKey<E extends AttributeHolder<E>, T extends Serializable>
		implements Serializable {

	private static final long serialVersionUID = -6028907314384474943L;
	private int index;
	private T value;

	private AttributeKey(int index) {
		this.index = index;
	}

	private AttributeKey(int index, T val) {
		this.index = index;
		this.value = val;
	}

	public static <E extends AttributeHolder<E>, T extends Serializable> AttributeKey<E, T> of(
			int index) {
		return new AttributeKey<E, T>(index);
	}

	public static <E extends AttributeHolder<E>, T extends Serializable> AttributeKey<E, T> of(
			int index, T defaultValue) {
		return new AttributeKey<E, T>(index, defaultValue);
	}

	public int getIndex() {
		return index;
	}

	public T getValue() {
		return value;
	}
}
