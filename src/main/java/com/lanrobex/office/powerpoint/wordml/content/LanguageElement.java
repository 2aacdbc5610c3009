package com.lanrobex.office.powerpoint.wordml.content;

/**
 * A language id (CT_Lang), kept as its val text.
 */
public class LanguageElement extends StringValue {
}
