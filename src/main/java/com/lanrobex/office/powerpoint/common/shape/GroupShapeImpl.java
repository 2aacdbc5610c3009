package com.lanrobex.office.powerpoint.common.shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of shapes; its child frame maps the children's coordinates onto its own frame.
 */
public class GroupShapeImpl extends BaseShape implements GroupShape {

	private final List<Shape> children = new ArrayList<Shape>();

	public void addChild(Shape child) {
		children.add(child);
	}

	@Override
	public Iterator<Shape> childIterator() {
		return children.iterator();
	}
}
