package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ContextualItem;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.media.ImageId;

/**
 * A slide: its shapes, the ids of its layout and of its notes (null without notes), and its
 * number, counting from 1.
 */
public class Slide extends ContextualItem<RootShape> {

	private final RootShape root;
	private final ImageId layout;
	private final ImageId notes;
	private final int number;

	public Slide(PPTContext context, RootShape root, ImageId layout, ImageId notes, int number) {
		super(context);
		this.root = root;
		this.layout = layout;
		this.notes = notes;
		this.number = number;
	}

	@Override
	public RootShape getValue() {
		return root;
	}

	public ImageId getLayout() {
		return layout;
	}

	public ImageId getNotes() {
		return notes;
	}

	public int getNumber() {
		return number;
	}
}
