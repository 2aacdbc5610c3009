/*
 * Gathers a matrix while it is parsed: mPr goes into one field, and each m:mr appends a row
 * handler to rows in document order. MathModelBuilder reads both, and any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for CT_M: a matrix, row by row.
 */
public class MatrixElement extends XmlElementHandler {

	public MatrixPropertiesParser matrixProperties;
	/**
	 * The list starts empty, so a matrix without rows gives an empty list rather than null.
	 */
	public List<MatrixRowParser> rows = new ArrayList<MatrixRowParser>();

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("mPr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			matrixProperties = new MatrixPropertiesParser();
			return matrixProperties;
		}
		if ("mr".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			MatrixRowParser e = new MatrixRowParser();
			rows.add(e);
			return e;
		}

		throw new RuntimeException(
			"Element 'CT_M' sholdn't have child element '" + localName + "'!");
	}
}
