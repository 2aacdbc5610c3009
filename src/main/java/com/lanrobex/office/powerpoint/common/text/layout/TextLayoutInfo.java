package com.lanrobex.office.powerpoint.common.text.layout;

import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.AlignmentPosition;

import java.util.List;

/**
 * Where a list of labels sits, its placement properties and the format of each label; a label
 * without a format of its own takes the default one.
 */
public class TextLayoutInfo {

	private final AlignmentPosition alignment;
	private final PropertyMap properties;
	private final ParagraphInfo defaultParagraph;
	private final List<ParagraphInfo> paragraphs;

	public TextLayoutInfo(AlignmentPosition alignment, PropertyMap properties,
			ParagraphInfo defaultParagraph, List<ParagraphInfo> paragraphs) {
		this.alignment = alignment;
		this.properties = properties;
		this.defaultParagraph = defaultParagraph;
		this.paragraphs = paragraphs;
	}

	public AlignmentPosition getAlignment() {
		return alignment;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public ParagraphInfo getDefaultParagraph() {
		return defaultParagraph;
	}

	public ParagraphInfo getParagraphInfo(int index) {
		if (paragraphs != null && index < paragraphs.size() && paragraphs.get(index) != null) {
			return paragraphs.get(index);
		}
		return defaultParagraph;
	}
}
