package com.lanrobex.office.powerpoint.wordml.content;

/**
 * The kind of document (CT_DocType), kept as its val text.
 */
public class DocumentType extends StringValue {
}
