package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.common.ColorResolver;

/**
 * A table style as defined: the fills of the whole table, its first row and its banded rows, and
 * the line of all borders. DEFAULT has no fills and thin borders in the first dark colour.
 */
public class TableStyles {

    public static final int WHOLE_FILL = 2402;
    public static final int FIRST_ROW_FILL = 2403;
    public static final int BAND_FILL = 2404;
    public static final int BORDER = 2405;

    public static final TableStyles DEFAULT;

    static {
        LineProperties border = new LineProperties();
        border.setWidth(12700);
        border.setFill(new Fill.SolidFill(ColorValue.fromSchemeColor(ColorResolver.SchemeColor.Dark1)));
        DEFAULT = new TableStyles(null, null, null, border);
    }

    private final Fill wholeFill;
    private final Fill firstRowFill;
    private final Fill bandFill;
    private final LineProperties border;

    public TableStyles(Fill wholeFill, Fill firstRowFill, Fill bandFill, LineProperties border) {
        this.wholeFill = wholeFill;
        this.firstRowFill = firstRowFill;
        this.bandFill = bandFill;
        this.border = border;
    }

    /**
     * The style kept in the presentation's entries under its uuid (property 2401).
     */
    public TableStyles(ModelEntry entry) {
        this((Fill) entry.getProperty(WHOLE_FILL), (Fill) entry.getProperty(FIRST_ROW_FILL),
                (Fill) entry.getProperty(BAND_FILL), (LineProperties) entry.getProperty(BORDER));
    }

    public Fill getWholeFill() {
        return wholeFill;
    }

    public Fill getFirstRowFill() {
        return firstRowFill;
    }

    public Fill getBandFill() {
        return bandFill;
    }

    public LineProperties getBorder() {
        return border;
    }
}
