package com.lanrobex.office.powerpoint.view.context;

import com.lanrobex.office.powerpoint.view.PresentationView;

/**
 * The graphics context of a presentation view, at the density of the view's display.
 */
public class SlideGraphicsContext extends GraphicsContext {

	public SlideGraphicsContext(PresentationView view) {
		super(view.getContext());
	}
}
