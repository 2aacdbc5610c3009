/*
 * Immutable value for a bar object: control properties, the side the line sits on and the base,
 * set in the constructor and read through getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.math.element.type.GroupCharPosition;
import com.lanrobex.office.powerpoint.model.ChildProperty;

/**
 * A bar object (m:bar): a line above (top) or below (bot) its base.
 */
public class MathScript implements MathElement {
	private final ControlProperties controlProperties;
	/**
	 * position reuses GroupCharPosition, so its values are top and bot, wrapped as a child
	 * property.
	 */
	private final ChildProperty<GroupCharPosition> position;
	private final ModelRef base;

	public MathScript(ControlProperties controlProperties, ChildProperty<GroupCharPosition> position, ModelRef base) {
		this.controlProperties = controlProperties;
		this.position = position;
		this.base = base;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ChildProperty<GroupCharPosition> getPosition() {
		return position;
	}

	public ModelRef getBase() {
		return base;
	}
}
