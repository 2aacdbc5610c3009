package com.lanrobex.office.powerpoint.media;

/**
 * Searches in sorted int arrays.
 */
public class IntArrays {

	/**
	 * Returns the first index in [from, to) whose value is not less than key, or to when every
	 * value is less.
	 */
	public static int binarySearch(int[] a, int key, int from, int to) {
		int low = from;
		int high = to;
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (a[mid] < key) {
				low = mid + 1;
			} else {
				high = mid;
			}
		}
		return low;
	}
}
