package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;

/**
 * A connector.
 */
public class ConnectorShapeImpl extends TextStyleImpl implements ConnectorShape {
}
