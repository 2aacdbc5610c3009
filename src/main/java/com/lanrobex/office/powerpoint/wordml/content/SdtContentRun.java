package com.lanrobex.office.powerpoint.wordml.content;

/**
 * The content of a run-level structured document tag (CT_SdtContentRun), read as a paragraph's
 * content.
 */
public class SdtContentRun extends Paragraph {
}
