/*
 * Base for layout strategies built on one text source: subclasses implement layout, createView and
 * invalidate, and read the source through getModel. LayoutListener declares callbacks for start,
 * error, a cancellation check and finish.
 */
package com.lanrobex.office.powerpoint.textlayout;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.view.Range;
import com.lanrobex.office.powerpoint.view.layout.LayoutNode;

public abstract class TextLayoutStrategy {

	public interface LayoutListener {

		void onStart();

		void onError(Throwable t);

		boolean isCancelled();

		void onFinish();
	}

	/**
	 * Set once at construction and reached only through getModel, which subclasses cannot
	 * override.
	 */
	private TextSource model;

	public TextLayoutStrategy(TextSource model) {
		this.model = model;
	}

	protected final int getParagraphProperty(int position) {
		return model.findEnd(position, PropertyType.ParagraphProperties);
	}

	public abstract void invalidate();

	public abstract Range createView(int start, int end, int width);

	public abstract void layout(LayoutNode node, ColorResolver styles,
			TextStyle context);

	protected final TextSource getModel() {
		return model;
	}

}
