package com.lanrobex.office.powerpoint.common.document;

import com.google.common.collect.Lists;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * A text built run by run: each paragraph ends with '\n', a line break is '\u000b'. Every kind
 * of span is closed by its end call and covers the text added since the previous one, so the
 * runs of a paragraph come before endParagraph, its paragraphs before endCell, and so on.
 */
public class TextContent implements TextSource, SlideSource {

	public static final char PARAGRAPH_END = '\n';

	public static final char LINE_BREAK = '\u000b';

	/**
	 * One span: its start, length and properties.
	 */
	public static class Span {
		final int start;
		final int length;
		final PropertyMap properties;

		Span(int start, int length, PropertyMap properties) {
			this.start = start;
			this.length = length;
			this.properties = properties;
		}

		@Override
		public String toString() {
			return "[" + start + "+" + length + "]";
		}
	}

	private final StringBuilder text = new StringBuilder();
	private final EnumMap<PropertyType, List<Span>> spans = new EnumMap<PropertyType, List<Span>>(
			PropertyType.class);

	public TextContent() {
		for (PropertyType type : PropertyType.values()) {
			spans.put(type, new ArrayList<Span>());
		}
	}

	private void close(PropertyType type, PropertyMap properties) {
		List<Span> list = spans.get(type);
		int start = list.isEmpty() ? 0 : list.get(list.size() - 1).start + list.get(list.size() - 1).length;
		list.add(new Span(start, text.length() - start, properties));
	}

	public void addRun(String run, PropertyMap properties) {
		if (run.length() > 0) {
			text.append(run);
			close(PropertyType.CharacterProperties, properties);
		}
	}

	public void addBreak(PropertyMap properties) {
		addRun(String.valueOf(LINE_BREAK), properties);
	}

	/**
	 * Ends the paragraph with its end mark, which carries the end run's properties.
	 */
	public void endParagraph(PropertyMap properties, PropertyMap endProperties) {
		addRun(String.valueOf(PARAGRAPH_END), endProperties);
		close(PropertyType.ParagraphProperties, properties);
	}

	public void endCell(PropertyMap properties) {
		close(PropertyType.TableCellProperties, properties);
	}

	public void endRow(PropertyMap properties) {
		close(PropertyType.TableRowProperties, properties);
	}

	public void endTable(PropertyMap properties) {
		close(PropertyType.TableProperties, properties);
	}

	public int length() {
		return text.length();
	}

	public List<Span> getSpans(PropertyType type) {
		return spans.get(type);
	}

	private Span find(int position, PropertyType type) {
		List<Span> list = spans.get(type);
		int lo = 0;
		int hi = list.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			Span s = list.get(mid);
			if (position < s.start) {
				hi = mid - 1;
			} else if (position >= s.start + s.length) {
				lo = mid + 1;
			} else {
				return s;
			}
		}
		return null;
	}

	@Override
	public CharSequence getText(int start, int length) {
		return text.subSequence(start, start + length);
	}

	@Override
	public int findEnd(int position, PropertyType type) {
		Span s = find(position, type);
		return s != null ? s.start : position;
	}

	@Override
	public int countProperties(int position, PropertyType type) {
		Span s = find(position, type);
		return s != null ? s.length : 0;
	}

	@Override
	public PropertyMap getProperties(int position, PropertyType type) {
		Span s = find(position, type);
		return s != null ? s.properties : null;
	}

	@Override
	public List<?> getSlides() {
		return Lists.charactersOf(text);
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
