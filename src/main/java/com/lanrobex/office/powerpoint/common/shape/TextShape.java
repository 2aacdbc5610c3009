package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.document.SlideSource;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.textlayout.TextBody;

/**
 * A shape with a text body: the text with its paragraph and run spans, the body properties
 * (ids of model.style.TextBodyProperties) and the list style of the shape.
 */
public interface TextShape extends DrawingShape, TextSource, SlideSource {

	PropertyMap getBodyProperties();

	TextStyle getTextStyle();

	/**
	 * The paragraphs drawn through the math nodes; null when the shape has none.
	 */
	TextBody getTextBody();

	boolean isPlaceholder();

	int getParagraphCount();
}
