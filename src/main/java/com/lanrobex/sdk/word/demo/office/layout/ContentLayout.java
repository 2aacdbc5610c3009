package com.lanrobex.sdk.word.demo.office.layout;

import com.lanrobex.sdk.word.demo.office.query.ElementSelector;
import com.lanrobex.sdk.word.demo.office.word.model.RenderContext;
import com.lanrobex.sdk.word.demo.office.word.model.parts.WordDocument;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.ElementCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The elements of a story by text position, and the rows laid out from them. The story is the
 * document's body, or the elements given.
 */
public class ContentLayout {
	private final Map<Integer, DocumentElement> elements = new HashMap<Integer, DocumentElement>();
	private final Map<Integer, DocumentElement> rows = new HashMap<Integer, DocumentElement>();
	private RowLayoutBuilder rowBuilder;
	private int next;

	public ContentLayout(RenderContext context, WordDocument document, RowLayoutBuilder rowBuilder,
			List<DocumentElement> story, boolean body) {
		this.rowBuilder = rowBuilder;
		for (DocumentElement element : body ? document.getBody() : story) {
			elements.put(element.position, element);
		}
	}

	public void setRowBuilder(RowLayoutBuilder rowBuilder) {
		this.rowBuilder = rowBuilder;
	}

	/**
	 * The rows added next start at position start; count positions follow.
	 */
	public void prepare(int start, int count) {
		next = start;
	}

	/**
	 * Drops the rows laid out before.
	 */
	public void reset() {
		rows.clear();
	}

	/**
	 * Adds the row at the next position; the one after moves on by length.
	 */
	public void addRow(DocumentElement row, int length) {
		if (row != null) {
			rows.put(next, row);
		}
		next += length;
	}

	/**
	 * A cursor at the row laid out at the position, when there is one and the selector takes it.
	 */
	public List<ElementCursor> findElements(int position, ElementSelector selector) {
		List<ElementCursor> found = new ArrayList<ElementCursor>();
		DocumentElement row = rows.get(position);
		if (row != null && selector.select(row)) {
			found.add(new ElementCursor(this, position));
		}
		return found;
	}

	/**
	 * The story's element starting at the position, or null.
	 */
	public DocumentElement getElement(int position) {
		return elements.get(position);
	}

	/**
	 * The row laid out at the position, or null.
	 */
	public DocumentElement getRow(int position) {
		return rows.get(position);
	}
}
