package com.lanrobex.office.powerpoint.wordml.content;

/**
 * The calendar of a date control (CT_CalendarType), kept as its val text.
 */
public class CalendarElement extends StringValue {
}
