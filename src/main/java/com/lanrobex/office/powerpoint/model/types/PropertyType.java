package com.lanrobex.office.powerpoint.model.types;

/**
 * The kinds of property span laid over a text: character runs, paragraphs and, in a table,
 * cells, rows and the whole table.
 */
public enum PropertyType {
    CharacterProperties, ParagraphProperties, TableCellProperties, TableRowProperties, TableProperties
}
