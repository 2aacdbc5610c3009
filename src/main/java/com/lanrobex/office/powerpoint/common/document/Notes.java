package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.ColorScheme;
import com.lanrobex.office.powerpoint.common.ContextualItem;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.style.TextStyle;

/**
 * A slide master: its shapes, the registry key its layouts take their ids from, its colours
 * (its theme's colour scheme through its colour map) and its text styles.
 */
public class Notes extends ContextualItem<RootShape> {

	private final RootShape root;
	private final ResourceRegistry.Key childKey;
	private ColorResolver colors = new ColorScheme();
	private final TextStyle[] textStyles = new TextStyle[3];

	public Notes(PPTContext context, RootShape root, ResourceRegistry.Key childKey) {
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

	public ColorResolver getColorResolver() {
		return colors;
	}

	public void setColorResolver(ColorResolver colors) {
		this.colors = colors;
	}

	/**
	 * The text styles of title, body and other placeholders, in that order; null where the master
	 * gives none.
	 */
	public TextStyle[] getTextStyles() {
		return textStyles;
	}

	public void setTextStyles(TextStyle title, TextStyle body, TextStyle other) {
		textStyles[0] = title;
		textStyles[1] = body;
		textStyles[2] = other;
	}
}
