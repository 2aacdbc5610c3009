package com.lanrobex.office.powerpoint.common.fill;

import com.lanrobex.office.powerpoint.common.shape.ShapeKey;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;

import java.util.HashMap;
import java.util.Map;

/**
 * A fill that may differ by key, with a default for any other key, and the colour that stands
 * for the style colour inside it (null for none).
 */
public class FillProperty {

	private final Fill fill;
	private final ColorValue color;
	private final Map<ShapeKey, Fill> keyed = new HashMap<ShapeKey, Fill>();

	public FillProperty(Fill fill, ColorValue color) {
		this.fill = fill;
		this.color = color;
	}

	public void put(ShapeKey key, Fill fill) {
		keyed.put(key, fill);
	}

	public Fill getFill(ShapeKey key) {
		Fill f = keyed.get(key);
		return f != null ? f : fill;
	}

	public ColorValue getColor() {
		return color;
	}
}
