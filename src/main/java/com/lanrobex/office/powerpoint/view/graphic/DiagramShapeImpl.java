package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;

/**
 * A diagram, drawn as its frame.
 */
public class DiagramShapeImpl extends TextStyleImpl implements DiagramShape {
}
