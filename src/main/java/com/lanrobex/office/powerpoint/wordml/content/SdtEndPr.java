/*
 * Collects the run properties given for the end mark of a structured document tag; it reads no
 * attributes and takes rPr as its only child.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SdtEndPr extends XmlElementHandler {
	/**
	 * Every rPr child appends a new RunProperties, so two rPr elements give a list of size two
	 * rather than one overwriting the other.
	 */
	public List<RunProperties> runProperties = new ArrayList<RunProperties>();

	@Override
	public void applyAttributes(Attributes attr) {
		// xsd:complexType has no attributes...
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		if ("rPr".equals(localName)) {
			RunProperties rProp = new RunProperties();
			runProperties.add(rProp);
			return rProp;
		} else {
			throw new RuntimeException("Element 'CT_SdtEndPr' sholdn't have child element '" + localName + "'!");
		}
	}
}
