/*
 * Sets the OpenGL ES line width from the line format's width, converted to pixels by the graphics
 * context.
 */
package com.lanrobex.office.powerpoint.view.paint;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.format.LineFormat;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.microedition.khronos.opengles.GL10;

public class LineRenderer {

	public void applyLineWidth(GL10 gl, LineFormat lineFormat, ColorResolver resolver, GraphicsContext graphicsContext) {
		gl.glLineWidth(graphicsContext.toPixels(lineFormat.getWidth()));
	}
}
