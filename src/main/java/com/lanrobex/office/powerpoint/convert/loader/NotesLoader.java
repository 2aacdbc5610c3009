/*
 * Wraps the root shape that the loader kind creates for one persist id into a TextStylePart tied
 * to the given notes master id; no records are read or converted here.
 */
package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

/**
 * Builds a notes page of the notes master from its notes container.
 */
public class NotesLoader {

	private final int persistId;
	private final ImageId notesMaster;
	private final PPTContext context;
	private final LoaderKind.Kind kind;

	public NotesLoader(int persistId, ImageId notesMaster, PPTContext context, Map<Integer, ImageId> images,
			EntityManager source, LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.notesMaster = notesMaster;
		this.context = context;
		this.kind = kind;
	}

	/**
	 * Each call makes a fresh root through the kind, so two calls give two separate parts.
	 */
	public TextStylePart load() {
		return new TextStylePart(context, kind.newRoot(context, persistId), notesMaster);
	}
}
