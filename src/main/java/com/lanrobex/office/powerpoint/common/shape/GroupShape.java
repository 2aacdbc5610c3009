package com.lanrobex.office.powerpoint.common.shape;

import java.util.Iterator;

/**
 * A shape made of other shapes, in drawing order.
 */
public interface GroupShape extends Shape {

	Iterator<Shape> childIterator();
}
