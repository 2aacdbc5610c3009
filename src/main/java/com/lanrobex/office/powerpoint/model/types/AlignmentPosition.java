package com.lanrobex.office.powerpoint.model.types;

/**
 * Where a list of labels sits in its frame.
 */
public enum AlignmentPosition {
    Top, Bottom, Left, Right, TopRight
}
