/*
 * An entity whose loaded value is a single string, given beforehand with setString.
 */
package com.lanrobex.office.powerpoint.storage;

import java.io.Serializable;

public class StringEntity extends Entity {

	public StringEntity(EntryPath entityId) {
		super(entityId);
	}

	private String string;

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	/**
	 * Returns null until setString has been called.
	 */
	@Override
	public Serializable load() {
		return getString();
	}
}
