/*
 * Holds one ExtendedPropertySet as the style of a single indent level and writes it by delegating
 * to that set. IndentLevelList builds these either from parsed bytes or per placeholder type.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.IOException;
import java.io.OutputStream;

public class IndentLevel {

	private ExtendedPropertySet style;

	public IndentLevel(int placeholder, int indentLevel) {
		style = new ExtendedPropertySet();

		switch (placeholder) {
		default:
			break;
		}
	}

	public IndentLevel(ExtendedPropertySet style) {
		this.style = style;
	}

	public ExtendedPropertySet getStyle() {
		return style;
	}

	public void setStyle(ExtendedPropertySet style) {
		this.style = style;
	}

	public void writeTo(OutputStream out) throws IOException {
		style.write(out);
	}

}
