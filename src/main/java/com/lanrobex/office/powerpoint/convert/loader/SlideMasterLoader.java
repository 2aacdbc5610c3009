package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

/**
 * Builds a slide master from its main master container, with the id source of its layouts.
 */
public class SlideMasterLoader {

	private final int persistId;
	private final PPTContext context;
	private final LoaderKind.Kind kind;

	public SlideMasterLoader(int persistId, PPTContext context, Map<Integer, ImageId> images,
			Map<Integer, PictureEntry> pictures, EntityManager source, LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.context = context;
		this.kind = kind;
	}

	public Notes load() {
		ResourceRegistry.Key layouts = ResourceRegistry.Key.create(SlideLayout.class, kind + "_" + persistId);
		context.getResourceRegistry().register(layouts, new ResourceRegistry.Value(1L));
		return new Notes(context, kind.newRoot(context, persistId), layouts);
	}
}
