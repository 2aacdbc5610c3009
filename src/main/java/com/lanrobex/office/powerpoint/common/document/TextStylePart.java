/*
 * Ties a notes page's shape tree to the presentation context and keeps the id of its notes master.
 * The master is reached through that id, not held directly.
 */
package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ContextualItem;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ImageId;

/**
 * A notes page: its shapes and the id of its notes master.
 */
public class TextStylePart extends ContextualItem<RootShape> {

	private final RootShape root;
	/**
	 * Only the notes master's id is stored here.
	 */
	private final ImageId master;

	public TextStylePart(PPTContext context, RootShape root, ImageId master) {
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
