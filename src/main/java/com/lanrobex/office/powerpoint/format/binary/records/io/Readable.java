package com.lanrobex.office.powerpoint.format.binary.records.io;

/**
 * Marks a property block that is read from bytes.
 */
public interface Readable {
}
