package com.lanrobex.office.colors.transforms;

import java.io.Serializable;

/**
 * Changes a resolved ARGB colour.
 */
public interface ColorTransform extends Serializable {

	int apply(int color);
}
