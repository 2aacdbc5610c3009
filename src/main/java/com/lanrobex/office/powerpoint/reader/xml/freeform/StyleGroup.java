package com.lanrobex.office.powerpoint.reader.xml.freeform;

import java.util.ArrayList;
import java.util.List;

/**
 * The brushes of an ink document.
 */
public class StyleGroup {
	public List<PathStyle> styles = new ArrayList<PathStyle>();
}
