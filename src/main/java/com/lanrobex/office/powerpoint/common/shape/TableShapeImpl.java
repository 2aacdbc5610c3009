/*
 * Answers every text, property and span query by passing it straight to the one text content given
 * at construction. The table's own properties are read at position 0, the start of the text. Each
 * tree getter returns the spans of one property type, except getContentTree, which returns the
 * content itself. No state is kept apart from the content, so changes to the content show through
 * at once.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

import java.util.List;

/**
 * A table: a text whose cells, rows and whole are spans; the table span carries the table's
 * properties.
 */
public class TableShapeImpl extends BaseShape implements TableShape {

	private final TextContent content;

	public TableShapeImpl(TextContent content) {
		this.content = content;
	}

	@Override
	public PropertyMap getTableProperties() {
		return content.getProperties(0, PropertyType.TableProperties);
	}

	@Override
	public PropertyMap getCellProperties(int position, PropertyType type) {
		// Uses the same lookup as getProperties. The type picks cell, row or another span kind at
		// that position.
		return content.getProperties(position, type);
	}

	@Override
	public Object getCellTree() {
		// Returned as Object because the interface types every tree that way; callers must cast it
		// to what getSpans returns.
		return content.getSpans(PropertyType.TableCellProperties);
	}

	@Override
	public Object getContentTree() {
		// The whole content, not a list of spans like the other tree getters.
		return content;
	}

	@Override
	public Object getRowTree() {
		return content.getSpans(PropertyType.TableRowProperties);
	}

	@Override
	public Object getSpanTree() {
		return content.getSpans(PropertyType.CharacterProperties);
	}

	@Override
	public Object getParagraphTree() {
		return content.getSpans(PropertyType.ParagraphProperties);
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

	@Override
	public List<?> getSlides() {
		return content.getSlides();
	}
}
