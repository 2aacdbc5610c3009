/*
 * Holds one compile-time debug switch, which is currently turned off.
 */
package com.lanrobex.office.powerpoint;

public class DebugConfig {

	/**
	 * 是否调试
	 */
	public static final boolean DEBUG = false;
}
