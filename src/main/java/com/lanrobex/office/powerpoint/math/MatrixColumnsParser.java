/*
 * Gathers the m:mc children of m:mcs into columns in document order, one MatrixColumnParser for
 * each. MathModelBuilder sums their counts and reads the alignment of the first one. Any other
 * child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for CT_MCS: the column groups of a matrix, in order.
 */
public class MatrixColumnsParser extends XmlElementHandler {

	/**
	 * The list starts empty rather than null, so an mcs with no mc leaves an empty list.
	 */
	public List<MatrixColumnParser> columns = new ArrayList<MatrixColumnParser>();

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";

		if ("mc".equals(localName) && namespaceMatches(MATH_NS, uri)) {
			MatrixColumnParser e = new MatrixColumnParser();
			columns.add(e);
			return e;
		}

		throw new RuntimeException(
			"Element 'CT_MCS' sholdn't have child element '" + localName + "'!");
	}
}
