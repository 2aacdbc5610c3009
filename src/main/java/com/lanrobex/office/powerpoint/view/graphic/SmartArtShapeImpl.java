package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;

/**
 * A SmartArt graphic, drawn as its frame.
 */
public class SmartArtShapeImpl extends TextStyleImpl implements SmartArtShape {
}
