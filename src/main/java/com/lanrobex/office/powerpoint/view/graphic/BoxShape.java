package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;

/**
 * A box drawn as a plain frame.
 */
public interface BoxShape extends TextStyle {
}
