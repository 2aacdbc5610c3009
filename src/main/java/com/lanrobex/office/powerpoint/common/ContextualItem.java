/*
 * Base for a value of type T that subclasses compute in getValue from the protected PPTContext,
 * which setContext can replace.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.PPTContext;

public abstract class ContextualItem<T> {
	public ContextualItem(PPTContext context) {
		this.context = context;
	}

	protected PPTContext context;

	public abstract T getValue();

	public void setContext(PPTContext context) {
		this.context = context;
	}

	public PPTContext getContext() {
		return this.context;
	}
}
