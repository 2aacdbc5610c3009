package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;

/**
 * A chart, drawn as its frame: background, border, title and legend.
 */
public class ChartShapeImpl extends TextStyleImpl implements ChartShape {
}
