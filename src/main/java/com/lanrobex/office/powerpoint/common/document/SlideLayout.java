/*
 * Ties a layout's shape tree to the presentation context and records the id of its slide master.
 * The master is found through that id, not held as an object.
 */
package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ContextualItem;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ImageId;

/**
 * A slide layout: its shapes and the id of its slide master.
 */
public class SlideLayout extends ContextualItem<RootShape> {

	private final RootShape root;
	/**
	 * Only the id of the master is kept here.
	 */
	private final ImageId master;

	public SlideLayout(PPTContext context, RootShape root, ImageId master) {
		super(context);
		this.root = root;
		this.master = master;
	}

	@Override
	public RootShape getValue() {
		return root;
	}

	public ImageId getMaster() {
		return master;
	}
}
