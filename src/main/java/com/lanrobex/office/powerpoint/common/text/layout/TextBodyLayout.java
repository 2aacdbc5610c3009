package com.lanrobex.office.powerpoint.common.text.layout;

import com.lanrobex.office.powerpoint.common.text.TextParagraph;

import java.util.List;

/**
 * A list of labels, each with its entry, and the direction of the list.
 */
public class TextBodyLayout {

	private final String[] labels;
	private final List<TextParagraph> paragraphs;
	private final int direction;

	public TextBodyLayout(String[] labels, List<TextParagraph> paragraphs, int direction) {
		this.labels = labels;
		this.paragraphs = paragraphs;
		this.direction = direction;
	}

	public String[] getLabels() {
		return labels;
	}

	public List<TextParagraph> getParagraphs() {
		return paragraphs;
	}

	public int getDirection() {
		return direction;
	}
}
