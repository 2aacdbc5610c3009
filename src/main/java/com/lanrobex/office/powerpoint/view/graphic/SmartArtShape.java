package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;

/**
 * A SmartArt graphic, drawn as its frame.
 */
public interface SmartArtShape extends TextStyle {
}
