package com.lanrobex.office.powerpoint.common.text;

/**
 * One entry of a laid out list of labels.
 */
public interface TextParagraph {
}
