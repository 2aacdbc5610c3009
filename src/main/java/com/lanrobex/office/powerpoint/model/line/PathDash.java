package com.lanrobex.office.powerpoint.model.line;

import java.io.Serializable;

/**
 * A dash drawn by repeating a path along the line. The view does not draw these.
 */
public class PathDash implements Serializable {
    private static final long serialVersionUID = 1L;
}
