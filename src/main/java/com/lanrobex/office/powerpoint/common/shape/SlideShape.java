package com.lanrobex.office.powerpoint.common.shape;

/**
 * A shape on a slide, master, layout or notes page.
 */
public interface SlideShape {
}
