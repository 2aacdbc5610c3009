package com.lanrobex.office.powerpoint.view.context;

/**
 * The text paint of a graphics context. Its font, size and measuring members come with the text
 * layout that uses them.
 */
public class TextPaintContext {

	private final GraphicsContext graphics;

	public TextPaintContext(GraphicsContext graphics) {
		this.graphics = graphics;
	}
}
