package com.lanrobex.office.powerpoint.model.properties;

import com.lanrobex.office.powerpoint.common.document.TableSource;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;
import com.lanrobex.office.powerpoint.model.style.TableProperties;
import com.lanrobex.office.powerpoint.model.style.TableStyle;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

/**
 * The size of the cell at a text offset (EMU): its width and its margins, which default to 0.1
 * inch left and right and 0.05 inch top and bottom.
 */
public class CellMetrics {

	/** IntValue, EMU: the widths of the grid columns the cell covers. */
	public static final int WIDTH = 501;
	/** IntValue: the number of rows a cell covers, on the cell that starts the merge. */
	public static final int ROW_SPAN = 503;
	/** Fill of the cell. */
	public static final int FILL = 504;
	/** model.LineProperties of the borders. */
	public static final int BORDER_LEFT = 505;
	public static final int BORDER_TOP = 506;
	public static final int BORDER_RIGHT = 507;
	public static final int BORDER_BOTTOM = 508;
	public static final int MARGIN_LEFT = 509;
	public static final int MARGIN_TOP = 510;
	public static final int MARGIN_RIGHT = 511;
	public static final int MARGIN_BOTTOM = 512;

	private PropertyMap properties;

	public CellMetrics(TableProperties table, TableStyle style) {
	}

	public void load(TableSource source, int offset) {
		properties = source.getCellProperties(offset, PropertyType.TableCellProperties);
	}

	private long get(int id, long def) {
		ShapeProperty value = properties != null ? properties.getProperty(id) : null;
		return value != null ? ((IntValue) value).getValue() : def;
	}

	public long getWidth() {
		return get(WIDTH, 0);
	}

	public long getLeftMargin() {
		return get(MARGIN_LEFT, 91440);
	}

	public long getRightMargin() {
		return get(MARGIN_RIGHT, 91440);
	}

	public long getTopMargin() {
		return get(MARGIN_TOP, 45720);
	}

	public long getBottomMargin() {
		return get(MARGIN_BOTTOM, 45720);
	}
}
