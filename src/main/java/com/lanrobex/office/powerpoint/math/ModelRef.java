package com.lanrobex.office.powerpoint.math;

/**
 * An argument of a math object (m:e, m:num, m:sub, m:deg...): its content and its size relative
 * to normal (m:argSz), null when it gives no argument properties.
 */
public class ModelRef {
	private final ElementModel element;
	private final Integer argProperties;

	public ModelRef(ElementModel element, Integer argProperties) {
		this.element = element;
		this.argProperties = argProperties;
	}

	public ElementModel getElement() {
		return element;
	}

	public ElementModel getContent() {
		return element;
	}

	public Integer getArgProperties() {
		return argProperties;
	}
}
