package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Vertical alignment in a section, cell or run (CT_VerticalJc), kept as its val text.
 */
public class VerticalAlignment extends StringValue {
}
