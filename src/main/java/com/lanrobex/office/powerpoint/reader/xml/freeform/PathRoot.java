package com.lanrobex.office.powerpoint.reader.xml.freeform;

import java.util.ArrayList;
import java.util.List;

/**
 * An ink document: its trace groups, its traces outside any group and its brush definitions.
 */
public class PathRoot {
	public List<PathGroup> groups = new ArrayList<PathGroup>();
	public List<PathEntry> entries = new ArrayList<PathEntry>();
	public List<StyleGroup> styleGroups = new ArrayList<StyleGroup>();
}
