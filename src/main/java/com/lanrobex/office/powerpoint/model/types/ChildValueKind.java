package com.lanrobex.office.powerpoint.model.types;

/**
 * The choices of a fill's child value.
 */
public enum ChildValueKind {
    Zero
}
