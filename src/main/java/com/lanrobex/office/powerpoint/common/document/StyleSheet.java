package com.lanrobex.office.powerpoint.common.document;

/**
 * The presentation's style sheet.
 */
public class StyleSheet {
}
