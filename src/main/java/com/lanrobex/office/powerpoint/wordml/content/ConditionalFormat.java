package com.lanrobex.office.powerpoint.wordml.content;

/**
 * Which conditional table style parts apply (CT_Cnf), kept as its val bit string.
 */
public class ConditionalFormat extends StringValue {
}
