package com.lanrobex.office.powerpoint.format.binary.records.io;

/**
 * Marks a property block that has a size in bytes.
 */
public interface Sizeable {
}
