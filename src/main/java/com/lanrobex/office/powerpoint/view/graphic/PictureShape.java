package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyle;
import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;
import com.lanrobex.office.powerpoint.model.Fill;

/**
 * A picture, painted inside its geometry with its outline.
 */
public interface PictureShape extends TextStyle, DrawingShape {

	Fill.PictureFill getPicture();
}
