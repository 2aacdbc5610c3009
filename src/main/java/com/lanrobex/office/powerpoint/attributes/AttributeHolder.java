/*
 * Keeps attribute values in a fixed array indexed by AttributeKey. The E parameter lets a holder
 * accept only keys declared for its own class, and slots that were never put read as null.
 */
package com.lanrobex.office.powerpoint.attributes;

import java.io.Serializable;

public class AttributeHolder<E extends AttributeHolder<E>> implements Serializable {

	private static final long serialVersionUID = 7163208027005842233L;
	private Serializable[] slots;

	protected AttributeHolder(int capacity) {
		slots = new Serializable[capacity];
	}

	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getValue(AttributeKey<E, T> key) {
		return (T) slots[key.getIndex()];
	}

	public <T extends Serializable> void put(AttributeKey<E, T> key, T val) {
		slots[key.getIndex()] = val;
	}
}
