package com.lanrobex.office.powerpoint.util;

/**
 * Represents something that can be copied.
 * @param <F> The concrete copyable result.
 * @param <T> The value type for this copyable.
 */
public interface Copyable<F extends Copyable<F, T>, T> {
	/**
	 * Returns the wrapped value of this copyable.
	 */
	T value();

	/**
	 * Returns the concrete type F, so callers need no cast.
	 */
	F copy();
}
