/*
 * Collects the cells of one matrix row: each m:e appends a new argument handler, keeping document
 * order. Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for CT_MR: the cells of a matrix row, in order.
 */
public class MatrixRowParser extends XmlElementHandler {

	/**
	 * The list starts empty. Without mcs, the size of the first row's list becomes the matrix's
	 * column count.
	 */
	public List<MathArg> cells = new ArrayList<MathArg>();

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("e".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			MathArg e = new MathArg();
			cells.add(e);
			return e;
		}

		throw new RuntimeException(
			"Element 'CT_MR' sholdn't have child element '" + localName + "'!");
	}
}
