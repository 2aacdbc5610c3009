package com.lanrobex.office.powerpoint.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The presentation-wide properties, each an int under its property id.
 */
public class DocumentRoot {

    /** Slide width in EMU. */
    public static final int SLIDE_WIDTH = 2202;

    /** Slide height in EMU. */
    public static final int SLIDE_HEIGHT = 2203;

    /** The id of the first slide; the others follow it one by one. */
    public static final int FIRST_SLIDE_ID = 2204;

    private final Map<Integer, Integer> properties = new HashMap<Integer, Integer>();

    public void setProperty(int id, int value) {
        properties.put(id, value);
    }

    /**
     * Returns 0 for a property that was never set.
     */
    public int getProperty(int id) {
        Integer value = properties.get(id);
        return value == null ? 0 : value.intValue();
    }

    public void clear() {
        properties.clear();
    }

    public void copyTo(DocumentRoot other) {
        other.properties.putAll(properties);
    }
}
