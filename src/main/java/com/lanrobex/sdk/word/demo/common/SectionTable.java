package com.lanrobex.sdk.word.demo.common;

import com.lanrobex.sdk.word.demo.office.word.model.parts.SectionProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a document in order: the last text position of each and its properties.
 */
public class SectionTable {
	private final List<Integer> ends = new ArrayList<Integer>();
	private final List<SectionProperties> sections = new ArrayList<SectionProperties>();

	/**
	 * Adds the section that ends at the text position (inclusive) after the ones added.
	 */
	public void add(int end, SectionProperties section) {
		ends.add(end);
		sections.add(section);
	}

	public int getSectionCount() {
		return ends.size();
	}

	public int getSectionEnd(int section) {
		return ends.get(section);
	}

	/**
	 * The section that holds the text position: the first one ending at or after it, or the last
	 * one for a position past the end.
	 */
	public SectionProperties findAt(int position) {
		for (int i = 0; i < ends.size(); i++) {
			if (ends.get(i) >= position) {
				return sections.get(i);
			}
		}
		return sections.get(sections.size() - 1);
	}
}
