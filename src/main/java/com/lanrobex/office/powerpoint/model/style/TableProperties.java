package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ModelEntry;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;
import com.lanrobex.office.powerpoint.model.TableStyles;
import com.lanrobex.office.powerpoint.model.UuidValue;

/**
 * The properties of a table as a whole: its style's id and which parts of the style it uses.
 */
public class TableProperties {

	/** UuidValue. */
	public static final int STYLE_ID = 701;
	public static final int FIRST_ROW = 702;
	public static final int BAND_ROW = 703;

	private final PropertyMap own;

	public TableProperties(PropertyMap own) {
		this.own = own;
	}

	private boolean flag(int id) {
		ShapeProperty value = own != null ? own.getProperty(id) : null;
		return value != null && ((BooleanValue) value).getValue();
	}

	public boolean isFirstRow() {
		return flag(FIRST_ROW);
	}

	public boolean isBandRow() {
		return flag(BAND_ROW);
	}

	/**
	 * The table's style from the presentation's entries, or null when it names none or an
	 * unknown one.
	 */
	public TableStyle findStyle(PPTContext resources, ColorResolver theme) {
		UuidValue id = own != null ? (UuidValue) own.getProperty(STYLE_ID) : null;
		ModelEntry entry = id != null ? resources.getEntry(id.getUuid()) : null;
		return entry != null ? new TableStyle(new TableStyles(entry), theme) : null;
	}
}
