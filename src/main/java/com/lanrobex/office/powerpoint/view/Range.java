package com.lanrobex.office.powerpoint.view;

/**
 * A range of indices given by a start index and a length.
 */
public final class Range {
	/**
	 * The range covers start up to, but not including, start + length. The length is not checked,
	 * and end arithmetic wraps on int overflow.
	 */
	private int start;
	private int length;

	/**
	 * Create an empty range with both start and end in zero.
	 */
	public Range() {
	}

	/**
	 * Create the range with the given start and length.
	 * 
	 * @param start
	 *            The start index
	 * @param length
	 *            The length of this range
	 */
	public Range(int start, int length) {
		this.start = start;
		this.length = length;
	}

	/**
	 * Get start index
	 * 
	 * @return the start index
	 */
	public final int getStart() {
		return start;
	}

	/**
	 * Extend the range to include the given range.
	 * 
	 * @param start
	 *            start index of the given range
	 * @param length
	 *            length of the given range
	 */
	public final void union(int start, int length) {
		// The result spans both ranges and any gap between them. For example, (2,5) merged with
		// (7,3) gives start 2, end 10, length 8.
		int first = Math.min(start, this.start);
		int end = Math.max(start + length, this.start + this.length);
		this.start = first;
		this.length = end - first;
	}

	/**
	 * Extend the range to include the given range.
	 * 
	 * @param range
	 *            The range to merge with this one.
	 */
	public final void union(Range range) {
		this.union(range.start, range.length);
	}

	/**
	 * Test if range contains the given index
	 * 
	 * @param index
	 *            The given index
	 * @return true if range contains the index, false otherwise
	 */
	public final boolean contains(int index) {
		// The end is exclusive, so a range of length 0 contains no index.
		return start <= index && index < start + length;
	}

	/**
	 * Get the end index of this range
	 * 
	 * @return the end index
	 */
	public final int getEnd() {
		return start + length;
	}

	/**
	 * Shift the range
	 * 
	 * @param step
	 *            the step of the shifting
	 */
	public void shift(int step) {
		// Only start moves, so the end moves by the same step.
		start += step;
	}

	/**
	 * Set the range with the given start and length.
	 * 
	 * @param start
	 *            The start index
	 * @param length
	 *            The length of this range
	 */
	public final void set(int start, int length) {
		this.start = start;
		this.length = length;
	}

	/**
	 * Make this a copy of the given range.
	 * 
	 * @param range
	 *            The given range.
	 */
	public final void set(Range range) {
		start = range.start;
		length = range.length;
	}

	/**
	 * Get the length of the range.
	 * 
	 * @return The length of this range
	 */
	public final int getLength() {
		return length;
	}
}
