package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.SlideShape;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;

/**
 * The kinds of page the loaders build, each starting from a root shape of its own.
 */
public final class LoaderKind {

	public enum Kind {
		SlideMaster, SlideLayout, NotesMaster, Notes, Slide;

		/**
		 * The page's root shape, its id named after the kind and the page's persist id, empty
		 * (SlideLoader adds a slide's shapes to it).
		 */
		RootShape newRoot(PPTContext context, int persistId) {
			ResourceRegistry registry = context.getResourceRegistry();
			synchronized (registry) {
				if (registry.get(SHAPES) == null) {
					registry.register(SHAPES, new ResourceRegistry.Value(1L));
				}
			}
			return (RootShape) new RootShape.Builder(registry.get(SHAPES).idFor(name() + "_" + persistId), name())
					.build(context);
		}
	}

	private static final ResourceRegistry.Key SHAPES = ResourceRegistry.Key.create(SlideShape.class, "03_Slide_Shape");

	private LoaderKind() {
	}
}
