/*
 * Models a math paragraph. Any number of oMath children are appended to maths in document order,
 * and the oMathParaPr child is stored in paraPr. Any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Math paragraph.
 * 
 */
public class MathPara extends XmlElementHandler {
	/**
	 * Filled in document order, one MathContainer per oMath child. It stays empty when the
	 * paragraph has none.
	 */
	public List<MathContainer> maths = new ArrayList<MathContainer>();
	public MathParaPr paraPr;

	/**
	 * Only two names are accepted, both in the math namespace. A second oMathParaPr replaces the
	 * first, while each oMath is appended.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String name) {
		if ("oMathParaPr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			paraPr = new MathParaPr();
			return paraPr;
		}
		if ("oMath".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			MathContainer e = new MathContainer();
			this.maths.add(e);
			return e;
		}
		throw new RuntimeException("Element 'CT_OMathPara' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
