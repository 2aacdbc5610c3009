package com.lanrobex.office.powerpoint.format.binary.records.common;

/**
 * Marks the records and properties that belong to an indent level or a text index.
 */
public interface Indexed {
}
