package com.lanrobex.office.powerpoint.format.binary.records.io;

/**
 * Marks a property block that is written to a stream.
 */
public interface Writable {
}
