/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.lanrobex.office.powerpoint.data;

public class Placeholder
{
}
