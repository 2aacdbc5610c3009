/*
 * A list iterator over layout nodes that can also copy itself, apply size changes and report
 * offsets.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ListIterator;

public interface NodeIterator extends ListIterator<LayoutNode> {


	NodeIterator copyIterator();

	void adjustLength(int delta);

	void adjustSize(int flucturate, int delta);

	LayoutNode current();

	int getLengthOffset();
	int getWidthOffset();

}
