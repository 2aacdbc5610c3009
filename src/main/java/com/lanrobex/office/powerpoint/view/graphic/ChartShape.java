package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;

/**
 * A chart, drawn as its frame: background, border, title and legend.
 */
public interface ChartShape extends TextStyle {
}
