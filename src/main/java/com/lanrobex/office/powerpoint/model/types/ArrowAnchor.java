package com.lanrobex.office.powerpoint.model.types;

/**
 * How the far edge of an area is given: as a position (Edge) or as a size from the near edge
 * (Factor), both as fractions of the frame.
 */
public enum ArrowAnchor {
    Edge, Factor
}
