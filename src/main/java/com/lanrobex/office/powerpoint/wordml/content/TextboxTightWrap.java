package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Tight wrap of a text box paragraph (CT_TextboxTightWrap), kept as its val text.
 */
public class TextboxTightWrap extends StringValue {
}
