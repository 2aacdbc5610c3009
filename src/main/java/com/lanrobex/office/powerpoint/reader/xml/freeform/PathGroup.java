package com.lanrobex.office.powerpoint.reader.xml.freeform;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of traces, which may hold groups of its own.
 */
public class PathGroup {
	public List<PathGroup> children = new ArrayList<PathGroup>();
	public List<PathEntry> entries = new ArrayList<PathEntry>();
}
