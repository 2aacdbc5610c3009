package com.lanrobex.office.powerpoint.drawingml.properties;

/**
 * Handler for a solid fill (a:solidFill): one color choice, as in ColorChoice.
 */
public class SolidFill extends ColorChoice {
}
