package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;

/**
 * A diagram, drawn as its frame.
 */
public interface DiagramShape extends TextStyle {
}
