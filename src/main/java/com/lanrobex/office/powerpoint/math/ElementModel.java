package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of an equation or of one of its arguments, in order.
 */
public class ElementModel {
	private final List<MathElement> elements = new ArrayList<MathElement>();

	public List<MathElement> getElements() {
		return elements;
	}
}
