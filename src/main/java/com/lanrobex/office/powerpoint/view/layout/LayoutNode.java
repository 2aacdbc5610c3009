/*
 * Base of the layout tree: each node reports a character length, a width and a height, checks
 * itself in validate, and gives a NodeIterator over its children, or null for a leaf.
 * clearRecursively uses those iterators to clear a subtree from the leaves up.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ListIterator;

public abstract class LayoutNode {

	public final static int KIND_TEXT = 0;
	public final static int KIND_LINE = 1;
	public final static int KIND_PARAGRAPH = 2;
	public final static int KIND_COMPOSITE = 3;


	public abstract int getLength();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void validate();

	public abstract NodeIterator iteratorAt(int lengthOffset);

	public abstract NodeIterator iteratorAtOffset(int widthOffset, int heightOffset);

	public abstract int getKind();

	protected abstract void removeChildren();

	/**
	 * Clears every child recursively and then calls removeChildren() on
	 * this node.
	 */
	public final void clearRecursively(){
		ListIterator<LayoutNode> itor = iteratorAt(0);
		if (itor == null)
			removeChildren();
		else {
			while (itor.hasNext())
				itor.next().clearRecursively();
			removeChildren();
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": [length = " + getLength() + "]";
	}
}
