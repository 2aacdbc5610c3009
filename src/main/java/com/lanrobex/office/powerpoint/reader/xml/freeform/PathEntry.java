package com.lanrobex.office.powerpoint.reader.xml.freeform;

/**
 * One trace: its points as written ("x y, 'dx 'dy, ...") and the reference ("#id") of its brush.
 */
public class PathEntry {
	public String styleRef;
	public String data;
}
