package com.lanrobex.office.powerpoint.wordml.content;

/**
 * When note numbering restarts (CT_NumRestart), kept as its val text.
 */
public class NumberRestart extends StringValue {
}
