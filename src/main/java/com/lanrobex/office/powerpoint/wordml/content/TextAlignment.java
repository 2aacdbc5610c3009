package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Vertical alignment of characters on a line (CT_TextAlignment), kept as its val text.
 */
public class TextAlignment extends StringValue {
}
