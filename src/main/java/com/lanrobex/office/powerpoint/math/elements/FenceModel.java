/*
 * Immutable value for a delimiter: control properties, the begin, separator and end characters as
 * child properties, and the arguments, all set once in the constructor and exposed by getters.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.model.ChildProperty;

import java.util.List;

/**
 * A delimiter object (m:d): the begin, separator and end characters around its arguments.
 */
public class FenceModel implements MathElement {
	private final ControlProperties controlProperties;
	/**
	 * The three characters share one type; the constructor takes them in the order begin,
	 * separator, end.
	 */
	private final ChildProperty<String> beginChar;
	private final ChildProperty<String> separatorChar;
	private final ChildProperty<String> endChar;
	/**
	 * The argument list is stored by reference, not copied, so later changes the caller makes to
	 * it show through getArguments.
	 */
	private final List<ModelRef> arguments;

	public FenceModel(ControlProperties controlProperties, ChildProperty<String> beginChar, ChildProperty<String> separatorChar, ChildProperty<String> endChar, List<ModelRef> arguments) {
		this.controlProperties = controlProperties;
		this.beginChar = beginChar;
		this.separatorChar = separatorChar;
		this.endChar = endChar;
		this.arguments = arguments;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public ChildProperty<String> getBeginChar() {
		return beginChar;
	}

	public ChildProperty<String> getSeparatorChar() {
		return separatorChar;
	}

	public ChildProperty<String> getEndChar() {
		return endChar;
	}

	public List<ModelRef> getArguments() {
		return arguments;
	}
}
