package com.lanrobex.office.powerpoint.wordml.content;

/**
 * The view the document opens in (CT_View), kept as its val text.
 */
public class DocumentView extends StringValue {
}
