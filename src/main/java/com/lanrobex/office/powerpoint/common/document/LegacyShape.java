package com.lanrobex.office.powerpoint.common.document;

/**
 * A shape kept in its original binary form.
 */
public class LegacyShape {
}
