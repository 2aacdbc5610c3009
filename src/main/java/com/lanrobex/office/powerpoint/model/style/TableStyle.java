package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.TableStyles;

/**
 * A table style with the colours of the theme it is drawn with.
 */
public class TableStyle {

	private final TableStyles styles;
	private final ColorResolver theme;

	public TableStyle(TableStyles styles, ColorResolver theme) {
		this.styles = styles;
		this.theme = theme;
	}

	public ColorResolver getColorResolver() {
		return theme;
	}

	/**
	 * The fill of a cell in the given row: the first row's, else the band's on every other row
	 * when the table asks for them, else the whole table's.
	 */
	public Fill getCellFill(int row, TableProperties table) {
		if (row == 0 && table.isFirstRow() && styles.getFirstRowFill() != null) {
			return styles.getFirstRowFill();
		}
		int band = table.isFirstRow() ? row - 1 : row;
		if (table.isBandRow() && band % 2 == 0 && styles.getBandFill() != null) {
			return styles.getBandFill();
		}
		return styles.getWholeFill();
	}

	public LineProperties getBorder() {
		return styles.getBorder();
	}
}
