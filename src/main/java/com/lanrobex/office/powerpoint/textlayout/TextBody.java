package com.lanrobex.office.powerpoint.textlayout;

import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.RowElement;
import com.lanrobex.office.powerpoint.model.RowGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The text body of a slide shape as the math nodes lay it out: its paragraphs from top to bottom,
 * each a line of runs and equations set side by side.
 */
public class TextBody implements RowGroup {

	private final List<RowElement> paragraphs = new ArrayList<RowElement>();

	public List<RowElement> getParagraphs() {
		return paragraphs;
	}

	/**
	 * Adds a paragraph holding these runs and equations in order.
	 */
	public void addParagraph(final List<ElementModel> equations, final boolean centred) {
		paragraphs.add(new RowElement() {
			@Override
			public Iterable<ElementModel> getElements() {
				return equations;
			}

			@Override
			public boolean isCentred() {
				return centred;
			}
		});
	}

	@Override
	public Iterable<RowElement> getRows() {
		return paragraphs;
	}
}
