package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Paragraph or table alignment (CT_Jc), kept as its val text.
 */
public class Justification extends StringValue {
}
