package com.lanrobex.office.powerpoint.common.document;

/**
 * The page settings of one kind of page.
 */
public class PageStyle {
}
