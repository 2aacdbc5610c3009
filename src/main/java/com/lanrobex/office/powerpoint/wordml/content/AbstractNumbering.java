/*
 * Holds one list definition as XmlHandlerParser builds it: parseAttributes takes the numeric id,
 * and createChild hands out a fresh handler for each child element it knows. Single-valued
 * children fill a field, lvl children are appended to levels in document order, and any other
 * child name stops the parse with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * A list definition (CT_AbstractNum): its levels in order, or a link to a numbering style.
 */
public class AbstractNumbering extends XmlElementHandler {
	public BigInteger abstractNumId;
	public ShortHexNumber nsid;
	public StringValue multiLevelType;
	public ShortHexNumber tmpl;
	public StringValue name;
	public StringValue styleLink;
	public StringValue numStyleLink;
	public List<NumberingLevel> levels = new ArrayList<NumberingLevel>();

	@Override
	public void parseAttributes(Attributes attrs) {
		// abstractNumId is required. A missing attribute makes Long.parseLong throw
		// NumberFormatException, as does a value beyond the long range; "3" gives 3.
		abstractNumId = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId")));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// A repeated single-valued child replaces the handler kept from the earlier one.
		if ("nsid".equals(name)) {
			nsid = new ShortHexNumber();
			return nsid;
		} else if ("multiLevelType".equals(name)) {
			multiLevelType = new StringValue();
			return multiLevelType;
		} else if ("tmpl".equals(name)) {
			tmpl = new ShortHexNumber();
			return tmpl;
		} else if ("name".equals(name)) {
			// this. is needed because the parameter name hides the field.
			this.name = new StringValue();
			return this.name;
		} else if ("styleLink".equals(name)) {
			styleLink = new StringValue();
			return styleLink;
		} else if ("numStyleLink".equals(name)) {
			numStyleLink = new StringValue();
			return numStyleLink;
		} else if ("lvl".equals(name)) {
			// The level is added to levels before it is returned, so it is kept even though its
			// own attributes and children are filled in afterwards.
			NumberingLevel item = new NumberingLevel();
			levels.add(item);
			return item;
		} else {
			throw new RuntimeException("Element 'CT_AbstractNum' sholdn't have child element '" + name + "'!");
		}
	}
}
