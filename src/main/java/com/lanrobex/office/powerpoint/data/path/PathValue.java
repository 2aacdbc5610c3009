package com.lanrobex.office.powerpoint.data.path;

/**
 * One value of a point of a trace.
 */
public class PathValue {

	private final Object value;

	public PathValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
