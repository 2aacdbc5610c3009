package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

/**
 * Builds a slide from its slide container, on its layout, with its notes page and number.
 */
public class SlideLoader {

	private final int persistId;
	private final ImageId layout;
	private final ImageId notes;
	private final PPTContext context;
	private final LoaderKind.Kind kind;
	private final int number;

	public SlideLoader(int persistId, ImageId layout, ImageId notes, PPTContext context, Map<Integer, ImageId> images,
			EntityManager source, LoaderKind.Kind kind, int number) {
		this.persistId = persistId;
		this.layout = layout;
		this.notes = notes;
		this.context = context;
		this.kind = kind;
		this.number = number;
	}

	public Slide load() {
		return new Slide(context, kind.newRoot(context, persistId), layout, notes, number);
	}
}
