/*
 * Joins a text content given at construction with body properties, a list style and a laid-out
 * text body that are set later. The setters may be called in any order, and each field stays null
 * until its setter runs. Text and property queries go straight to the content.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.textlayout.TextBody;

import java.util.List;

/**
 * A shape with a text body.
 */
public class TextShapeImpl extends BaseShape implements TextShape {

	private final TextContent content;
	private PropertyMap bodyProperties;
	private TextStyle textStyle;
	private TextBody textBody;

	public TextShapeImpl(TextContent content) {
		this.content = content;
	}

	@Override
	public PropertyMap getBodyProperties() {
		return bodyProperties;
	}

	public void setBodyProperties(PropertyMap bodyProperties) {
		this.bodyProperties = bodyProperties;
	}

	/**
	 * The list style of the shape; null when it has none.
	 */
	@Override
	public TextStyle getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(TextStyle textStyle) {
		this.textStyle = textStyle;
	}

	@Override
	public TextBody getTextBody() {
		return textBody;
	}

	public void setTextBody(TextBody textBody) {
		this.textBody = textBody;
	}

	@Override
	public boolean isPlaceholder() {
		// True exactly when the base shape holds placeholder info. Calling setPlaceholder(null)
		// turns it back into an ordinary shape.
		return getPlaceholder() != null;
	}

	@Override
	public int getParagraphCount() {
		// Each paragraph is one paragraph span of the content, so their count is the paragraph
		// count. For example, a body with three paragraphs gives three spans and returns 3.
		return content.getSpans(PropertyType.ParagraphProperties).size();
	}

	@Override
	public CharSequence getText(int start, int length) {
		return content.getText(start, length);
	}

	@Override
	public int findEnd(int position, PropertyType type) {
		return content.findEnd(position, type);
	}

	@Override
	public int countProperties(int position, PropertyType type) {
		return content.countProperties(position, type);
	}

	@Override
	public PropertyMap getProperties(int position, PropertyType type) {
		return content.getProperties(position, type);
	}

	/**
	 * The slides come from the content, not from this shape.
	 */
	@Override
	public List<?> getSlides() {
		return content.getSlides();
	}
}
