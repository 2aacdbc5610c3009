package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Text flow direction (CT_TextDirection), kept as its val text.
 */
public class TextDirection extends StringValue {
}
