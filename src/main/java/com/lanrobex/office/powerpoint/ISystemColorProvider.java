package com.lanrobex.office.powerpoint;

/**
 * <p/>
 * 返回 preset color
 *
 */
public interface ISystemColorProvider {
	/**
	 * Stub is the only constant, so getRGBColor can be asked for nothing else.
	 */
	public static enum SystemColorKind {
		Stub
	}

	int getRGBColor(SystemColorKind color);
}
