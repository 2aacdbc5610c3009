package com.lanrobex.office.powerpoint.common.document;

/**
 * The text of a table, whose rows are spans of the text.
 */
public interface RowSource extends TextSource {
}
