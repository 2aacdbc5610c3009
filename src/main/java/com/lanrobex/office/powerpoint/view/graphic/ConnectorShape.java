package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;
import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;

/**
 * A connector, drawn as the outline of its geometry.
 */
public interface ConnectorShape extends TextStyle, DrawingShape {
}
