/*
 * A page's top group: an id and a name fixed at construction, plus the children inherited from the
 * group.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.media.ImageId;

/**
 * The top shape of a page, which holds all of the page's shapes.
 */
public class RootShape extends GroupShapeImpl implements NoOpShape {

	private final ImageId id;
	private final String name;

	/**
	 * The constructor is private, so the nested builder is the only way to make a root.
	 */
	private RootShape(ImageId id, String name) {
		this.id = id;
		this.name = name;
	}

	public ImageId getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static class Builder implements ShapeFactory.Builder {
		private final ImageId id;
		private final String name;

		public Builder(ImageId id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public SlideShape build(PPTContext context) {
			// The context is not used; each call makes a new, childless root with the same id and
			// name.
			return new RootShape(id, name);
		}
	}
}
