package com.lanrobex.office.powerpoint.reader.xml.freeform;

/**
 * A brush property such as color "#FF0000" or width "0.05" in "cm".
 */
public class StrokeAttribute {
	public String name;
	public String value;
	public String unit;
}
