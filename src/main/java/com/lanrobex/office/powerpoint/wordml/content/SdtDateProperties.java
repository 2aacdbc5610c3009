/*
 * Collects the settings of a date control. The fullDate attribute is parsed into a Date, and each
 * recognised child element gets a fresh handler that is stored in its own field and returned to
 * the caller to fill in.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.util.Date;

import org.xml.sax.Attributes;

public class SdtDateProperties extends XmlElementHandler {
	// Full date value
	public Date fullDate;
	
	// Calendar Type of Date Control
	public CalendarElement calendar;
	
	// Default Date Format String for Default Content in Structured Document
	// Tag
	public StringValue dateFormat;
	
	// Language Information for Date Appearance
	public LanguageElement lid;
	
	// Date Storage Format
	public SdtDateMapping storeMappedDataAs;
	
	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fullDate");
		if (attrValue != null) {
			// Parsing is left to DateParser, and the field stays null when the attribute is
			// absent.
			fullDate = DateParser.parse(attrValue);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName) {
		// Each child kind is held in one field, so a repeated child replaces the earlier handler;
		// a name outside the four known ones throws.
		if ("dateFormat".equals(localName)) {
			dateFormat = new StringValue();
			return dateFormat;
		} else if ("lid".equals(localName)) {
			lid = new LanguageElement();
			return lid;
		} else if ("storeMappedDataAs".equals(localName)) {
			storeMappedDataAs = new SdtDateMapping();
			return storeMappedDataAs;
		} else if ("calendar".equals(localName)) {
			calendar = new CalendarElement();
			return calendar;
		} else {
			throw new RuntimeException("Element 'CT_SdtDate' sholdn't have child element '" + localName + "'!");
		}
	}
}
