/*
 * Source of a single string value.
 */
package com.lanrobex.office.powerpoint.storage;

public interface StringSource {

	String getString();
	
}
