package com.lanrobex.office.powerpoint.reader.xml.freeform;

import java.util.ArrayList;
import java.util.List;

/**
 * A brush: its id and its properties.
 */
public class PathStyle {
	public String id;
	public List<StrokeAttribute> attributes = new ArrayList<StrokeAttribute>();
}
