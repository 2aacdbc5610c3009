package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

/**
 * Builds a layout of a master from a title master's slide container.
 */
public class SlideLayoutLoader {

	private final int persistId;
	private final ImageId master;
	private final PPTContext context;
	private final LoaderKind.Kind kind;

	public SlideLayoutLoader(int persistId, ImageId master, PPTContext context, Map<Integer, ImageId> images,
			EntityManager source, LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.master = master;
		this.context = context;
		this.kind = kind;
	}

	public SlideLayout load() {
		return new SlideLayout(context, kind.newRoot(context, persistId), master);
	}
}
