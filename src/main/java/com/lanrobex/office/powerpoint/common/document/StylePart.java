package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ContextualItem;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;

/**
 * A notes master: its shapes, and the registry key its notes pages take their ids from.
 */
public class StylePart extends ContextualItem<RootShape> {

	private final RootShape root;
	private final ResourceRegistry.Key childKey;

	public StylePart(PPTContext context, RootShape root, ResourceRegistry.Key childKey) {
		super(context);
		this.root = root;
		this.childKey = childKey;
	}

	@Override
	public RootShape getValue() {
		return root;
	}

	public ResourceRegistry.Key getChildKey() {
		return childKey;
	}
}
