package com.lanrobex.office.powerpoint.common.text;

import com.lanrobex.office.powerpoint.common.fill.FillProperty;

/**
 * Gives the fill of each entry of a list by its level and direction.
 */
public interface TextLayoutSource {

	FillProperty getFill(int level, int direction);
}
