/*
 * Serves a view's header and footer requests from a WordDocument's section table: each request
 * takes the section's end position, finds the section entry there and returns that entry's list of
 * elements.
 */
package com.lanrobex.sdk.word.demo.office.word.model;

import com.lanrobex.sdk.word.demo.common.SectionTable;
import com.lanrobex.sdk.word.demo.office.word.model.parts.LayoutSource;
import com.lanrobex.sdk.word.demo.office.word.model.parts.WordDocument;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

import java.util.List;

/**
 * A loaded document as a view shows it: the model, and the headers and footers of its sections.
 */
public class RenderContext implements LayoutSource {
	private final WordDocument document;

	public RenderContext(WordDocument document) {
		this.document = document;
	}

	public WordDocument getDocument() {
		return document;
	}

	@Override
	public List<DocumentElement> getHeader(int section) {
		SectionTable sections = document.getSectionTable();
		// The list is returned as stored, so changes made through it reach the section's
		// properties.
		return sections.findAt(sections.getSectionEnd(section)).header;
	}

	@Override
	public List<DocumentElement> getFooter(int section) {
		SectionTable sections = document.getSectionTable();
		return sections.findAt(sections.getSectionEnd(section)).footer;
	}
}
