package com.lanrobex.sdk.word.demo.office.layout;

/**
 * The room a page view is given to show its pages in; OlivePageView only keeps it.
 */
public class PageSpace {
}
