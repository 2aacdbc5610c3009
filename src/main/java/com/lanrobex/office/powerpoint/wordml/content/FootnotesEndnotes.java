package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the footnotes or endnotes part, w:footnotes or w:endnotes (CT_Footnotes,
 * CT_Endnotes): its notes in document order, separators included.
 */
public class FootnotesEndnotes extends XmlElementHandler {
	public List<FootnoteEndnote> notes = new ArrayList<FootnoteEndnote>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("footnote".equals(name) || "endnote".equals(name)) {
			FootnoteEndnote note = new FootnoteEndnote();
			notes.add(note);
			return note;
		}
		throw new RuntimeException("Element 'CT_Footnotes' sholdn't have child element '" + name + "'!");
	}
}
