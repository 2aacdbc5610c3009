package com.lanrobex.sdk.word.demo.office.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanrobex.sdk.word.demo.office.word.model.RenderContext;
import com.lanrobex.sdk.word.demo.office.word.model.parts.WordDocument;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBlock;

/**
 * Draws laid-out pages: the page, its header, body and footer, a frame around it on screen, and
 * a watermark across it when the licence check failed.
 */
public class PageRenderer {
	private final ContextInfo info;
	private final WordGraphicsContext graphics;
	private final RenderContext source;
	private final boolean printing;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageRenderer(ContextInfo info, WordGraphicsContext graphics, ContentLayout layout,
			WordDocument document, RenderContext source, boolean printing) {
		this.info = info;
		this.graphics = graphics;
		this.source = source;
		this.printing = printing;
	}

	/**
	 * Draws the page from the canvas origin; a page printed gets no frame.
	 */
	public void render(Canvas canvas, PageBlock page, boolean printing) {
		int width = page.size.width;
		int height = page.size.height;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(info.pageColor);
		canvas.drawRect(0, 0, width, height, paint);

		page.drawHeader(canvas, graphics, source, page.sectionNo, page.pageNo, false);
		page.drawBody(canvas);
		page.drawFooter(canvas, graphics, source, page.sectionNo, page.pageNo, false);

		if (!printing && !this.printing) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(info.frameColor);
			canvas.drawRect(0, 0, width - 1, height - 1, paint);
		}
		if (!info.licensed) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width / 12f);
			paint.setColor(Color.argb(48, 128, 128, 128));
			canvas.drawLine(0, height, width, 0, paint);
		}
	}
}
