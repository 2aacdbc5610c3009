package com.lanrobex.sdk.word.demo.office.word.model.parts;

import com.lanrobex.sdk.word.demo.common.SectionTable;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A Word document's model: the body's elements at their text positions and the sections, which
 * are stored in the section table.
 */
public class WordDocument {
	private final List<DocumentElement> body = new ArrayList<DocumentElement>();
	private final SectionTable sections = new SectionTable();

	public List<DocumentElement> getBody() {
		return body;
	}

	public SectionTable getSectionTable() {
		return sections;
	}

	public SectionTable getSectionStore() {
		return sections;
	}
}
