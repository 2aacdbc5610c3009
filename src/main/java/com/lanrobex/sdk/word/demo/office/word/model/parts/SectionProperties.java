package com.lanrobex.sdk.word.demo.office.word.model.parts;

import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The properties of a section, by key: 302 page height, 303 page width, 304 top, 305 bottom,
 * 306 left and 307 right margin, 309 footer and 310 header distance (twips), 311 first page
 * number; and the header and footer shown on its pages.
 */
public class SectionProperties {
	private final Map<Integer, Integer> values = new HashMap<Integer, Integer>();
	public List<DocumentElement> header = new ArrayList<DocumentElement>();
	public List<DocumentElement> footer = new ArrayList<DocumentElement>();

	public void setInt(int key, int value) {
		values.put(key, value);
	}

	public int getInt(int key, int defaultValue) {
		Integer value = values.get(key);
		return value != null ? value : defaultValue;
	}
}
