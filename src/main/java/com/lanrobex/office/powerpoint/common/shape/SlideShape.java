package com.lanrobex.office.powerpoint.common.shape;

/**
 * A shape on a slide, master, layout or notes page; the shape model's types are in
 * {@link Shape} and its subtypes.
 */
public interface SlideShape {
}
