package com.lanrobex.office.powerpoint.model.wrapper;

import com.lanrobex.office.powerpoint.model.DocumentRoot;

/**
 * Reads the presentation-wide properties of a {@link DocumentRoot}.
 */
public class RootWrapper {

    private final DocumentRoot root;

    public RootWrapper(DocumentRoot root) {
        this.root = root;
    }

    public int getFirstSlideId() {
        return root.getProperty(DocumentRoot.FIRST_SLIDE_ID);
    }

    /** Slide width in EMU. */
    public int getWidth() {
        return root.getProperty(DocumentRoot.SLIDE_WIDTH);
    }

    /** Slide height in EMU. */
    public int getHeight() {
        return root.getProperty(DocumentRoot.SLIDE_HEIGHT);
    }
}
