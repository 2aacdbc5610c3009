package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.Font;
import com.lanrobex.office.powerpoint.format.binary.file.RecordNames;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.util.StringUtil;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the fonts and the picture store of the document container.
 */
public class MediaLoader {

	private static final int ENVIRONMENT = 1010;
	private static final int FONT_COLLECTION = 2005;
	private static final int FONT_ENTITY_ATOM = 4023;
	private static final int DRAWING_GROUP = 1035;
	private static final int DGG_CONTAINER = 0xF000;
	private static final int BSTORE_CONTAINER = 0xF001;
	private static final int BSE = 0xF007;

	public MediaLoader(PPTContext context) {
	}

	/**
	 * The fonts of the font collection, by face name; empty without a document container.
	 */
	public Map<String, Font> loadElements(EntityManager source) {
		Map<String, Font> fonts = new LinkedHashMap<String, Font>();
		for (Record entity : children(source, ENVIRONMENT, FONT_COLLECTION)) {
			if (entity.getType() == FONT_ENTITY_ATOM) {
				String name = StringUtil.readString(entity.getContent(), 0, 32);
				int end = name.indexOf('\0');
				name = end < 0 ? name : name.substring(0, end);
				fonts.put(name, new Font(name));
			}
		}
		return fonts;
	}

	/**
	 * The entries of the picture store, by their 1-based index, which shapes refer to them by.
	 */
	public Map<Integer, PictureEntry> loadPictures(EntityManager source) {
		Map<Integer, PictureEntry> pictures = new HashMap<Integer, PictureEntry>();
		int index = 0;
		for (Record entry : children(source, DRAWING_GROUP, DGG_CONTAINER, BSTORE_CONTAINER)) {
			if (entry.getType() == BSE) {
				index++;
				pictures.put(index, new PictureEntry(entry.getContent()[0] & 0xFF, LittleEndian.getInt(entry.getContent(), 28)));
			}
		}
		return pictures;
	}

	/**
	 * The records of the container found by following the types down from the document
	 * container; none when one of them is missing.
	 */
	static List<Record> children(EntityManager source, int... path) {
		EntryPath dcPath = new EntryPath("/", RecordNames.DOCUMENT_CONTAINER);
		Record record = null;
		if (source.get(dcPath) instanceof ShapeEntity) {
			record = ((ShapeEntity) source.get(dcPath)).getRecord();
		}
		if (!(record instanceof DocumentContainer)) {
			return Collections.emptyList();
		}
		for (int type : path) {
			record = record.findChild(type);
			if (record == null || record.getChildren() == null) {
				return Collections.emptyList();
			}
		}
		return record.getChildren();
	}
}
