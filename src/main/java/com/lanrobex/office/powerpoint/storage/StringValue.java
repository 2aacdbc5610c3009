package com.lanrobex.office.powerpoint.storage;

/**
 * Holds a fixed string, which getString returns unchanged, including null.
 */
public class StringValue implements StringSource {

	private String value;
	
	public StringValue(String value) {
		this.value = value;
	}

	@Override
	public String getString() {
		return value;
	}

}
