/*
 * Immutable value for a group character: control properties, the character, two positions and the
 * base, all set in the constructor and read by getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.math.element.type.GroupCharPosition;
import com.lanrobex.office.powerpoint.model.ChildProperty;

/**
 * A group character (m:groupChr), such as a brace, above or below its base.
 */
public class GroupCharElement implements MathElement {
	private final ControlProperties controlProperties;
	private final ChildProperty<String> character;
	/**
	 * position and verticalPosition share the GroupCharPosition type, top or bot; the constructor
	 * takes position first, so swapping the two arguments compiles without complaint.
	 */
	private final ChildProperty<GroupCharPosition> position;
	private final ChildProperty<GroupCharPosition> verticalPosition;
	/**
	 * base refers to the content the character groups; nothing in this class lays it out.
	 */
	private final ModelRef base;

	public GroupCharElement(ControlProperties controlProperties, ChildProperty<String> character, ChildProperty<GroupCharPosition> position, ChildProperty<GroupCharPosition> verticalPosition, ModelRef base) {
		this.controlProperties = controlProperties;
		this.character = character;
		this.position = position;
		this.verticalPosition = verticalPosition;
		this.base = base;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ChildProperty<String> getCharacter() {
		return character;
	}

	public ChildProperty<GroupCharPosition> getPosition() {
		return position;
	}

	public ChildProperty<GroupCharPosition> getVerticalPosition() {
		return verticalPosition;
	}

	public ModelRef getBase() {
		return base;
	}
}
