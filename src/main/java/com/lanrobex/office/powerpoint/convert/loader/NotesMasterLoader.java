/*
 * Registers a registry key named after the TextStylePart class and this kind and persist id, then
 * builds a StylePart around a fresh root for that persist id and hands it the key.
 */
package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.StylePart;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

/**
 * Builds the notes master from its notes container, with the id source of the notes pages.
 */
public class NotesMasterLoader {

	private final int persistId;
	private final PPTContext context;
	private final LoaderKind.Kind kind;

	public NotesMasterLoader(int persistId, PPTContext context, Map<Integer, ImageId> images, EntityManager source,
			LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.context = context;
		this.kind = kind;
	}

	public StylePart load() {
		// The key text is the kind's string form, an underscore and the persist id, so masters of
		// different kinds with the same persist id get different keys.
		ResourceRegistry.Key pages = ResourceRegistry.Key.create(TextStylePart.class, kind + "_" + persistId);
		context.getResourceRegistry().register(pages, new ResourceRegistry.Value(1L));
		return new StylePart(context, kind.newRoot(context, persistId), pages);
	}
}
