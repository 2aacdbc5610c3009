package com.lanrobex.office.powerpoint.wordml.content;

/**
 * What a structured document tag locks (CT_Lock), kept as its val text.
 */
public class LockElement extends StringValue {
}
