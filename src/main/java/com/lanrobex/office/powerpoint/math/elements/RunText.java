package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.TextRun;

import java.util.List;

/**
 * The text of a math run (its m:t elements) and its text format.
 */
public class RunText {
	private final ParagraphInfo properties;
	private final List<TextRun> textRuns;

	public RunText(ParagraphInfo properties, List<TextRun> textRuns) {
		this.properties = properties;
		this.textRuns = textRuns;
	}

	public ParagraphInfo getProperties() {
		return properties;
	}

	public List<TextRun> getTextRuns() {
		return textRuns;
	}
}
