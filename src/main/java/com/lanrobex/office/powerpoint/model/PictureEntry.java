package com.lanrobex.office.powerpoint.model;

/**
 * A picture of the document's picture store: its blip type and where its data starts in the
 * pictures stream.
 */
public class PictureEntry {

    private final int type;
    private final int offset;

    public PictureEntry(int type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public int getOffset() {
        return offset;
    }
}
