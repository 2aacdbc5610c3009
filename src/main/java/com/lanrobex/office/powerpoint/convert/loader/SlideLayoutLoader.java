/*
 * Turns the sheet stored under one persist id into a SlideLayout of the given master: SlideLoader
 * fills a fresh root with that sheet's shapes and background, and the root is then wrapped with
 * the master id.
 */
package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

import org.apache.poi.hslf.record.SlideListWithText;

/**
 * Builds a layout of a master from a title master's slide container, with its shapes and
 * background as SlideLoader converts them.
 */
public class SlideLayoutLoader {

	private final int persistId;
	private final ImageId master;
	private final PPTContext context;
	private final LoaderKind.Kind kind;
	private final Map<Integer, ImageId> images;
	private final EntityManager source;

	public SlideLayoutLoader(int persistId, ImageId master, PPTContext context, Map<Integer, ImageId> images,
			EntityManager source, LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.master = master;
		this.context = context;
		this.kind = kind;
		this.images = images;
		this.source = source;
	}

	public SlideLayout load() {
		RootShape root = kind.newRoot(context, persistId);
		// A SlideLoader without layout, notes or number serves only for addShapes. The MASTER text
		// list supplies the placeholder text, and the returned sheet is dropped, so a persist id
		// with no stored sheet gives a layout whose root has no shapes added.
		new SlideLoader(persistId, null, null, context, images, source, kind, 0).addShapes(root, SlideListWithText.MASTER);
		return new SlideLayout(context, root, master);
	}
}
