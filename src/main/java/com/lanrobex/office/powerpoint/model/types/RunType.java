package com.lanrobex.office.powerpoint.model.types;

/**
 * What a character run holds: text, a line break, or the end mark of a paragraph.
 */
public enum RunType {
    Text, Br, EmptyText
}
