/*
 * Holds one number per list level and prints each as a "listLevel" line with its index; a null
 * array prints nothing.
 */
package com.lanrobex.office.powerpoint.view.layout;

public final class ListLevelInfo {

	public int[] listLevels;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (listLevels != null) {
			for (int i = 0; i < listLevels.length; i++) {
				sb.append("listLevel");
				sb.append(i);
				sb.append(":");
				sb.append(listLevels[i]);
				sb.append("\n");
			}
		}

		return sb.toString();
	}
}
