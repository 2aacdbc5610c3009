package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;

/**
 * A box drawn as a plain frame.
 */
public class BoxShapeImpl extends TextStyleImpl implements BoxShape {
}
