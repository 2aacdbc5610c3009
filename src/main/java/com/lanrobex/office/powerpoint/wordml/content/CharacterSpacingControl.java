package com.lanrobex.office.powerpoint.wordml.content;

/**
 * How punctuation is compressed (CT_CharacterSpacing), kept as its val text.
 */
public class CharacterSpacingControl extends StringValue {
}
