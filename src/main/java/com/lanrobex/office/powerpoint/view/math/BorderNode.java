/*
 * Lays out one base element inside a box padded by the text spacing on every side, then strokes up
 * to four edge lines around it. The constructor builds the child before relayout, and measure,
 * positionChildren and draw each read getChild(0), so they rely on buildChildren having added the
 * base. Each of those methods first re-applies the control run properties so that getSpacing
 * reflects this border in every pass.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.powerpoint.math.elements.BorderModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class BorderNode extends MathNode {

	private BorderModel model;

	public BorderNode(BorderModel model, GraphicsContext context, ColorResolver colorScheme, int level,
					  ArgMode mathStyle) {
		super(context, colorScheme, level, mathStyle);
		this.model = model;
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		MathNode contentNode = getChild(0);
		contentNode.relayout();

		// Padding adds one spacing on each side and one on each of top and bottom, with one on the
		// descent. For example, a 40x20 child with descent 5 and spacing 2 gives width 44, height
		// 24, descent 7 and ascent 17.
		width = contentNode.getWidth();
		width += textStyle.getSpacing();
		width += textStyle.getSpacing();
		height = contentNode.getHeight();
		height += textStyle.getSpacing();
		height += textStyle.getSpacing();
		descent = contentNode.getDescent();
		descent += textStyle.getSpacing();
		ascent = height - descent;
	}

	@Override
	public void draw(float rx, float ry, Canvas canvas) {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
			setupPaint(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		MathNode contentNode = getChild(0);
		// The child draws at its stored offset plus the caller's origin.
		contentNode.draw(contentNode.x + rx, contentNode.y + ry, canvas);

		// draw four borders
		BooleanValue top = model.getHideTop();
		BooleanValue bottom = model.getHideBottom();
		BooleanValue left = model.getHideLeft();
		BooleanValue right = model.getHideRight();
		// The spacing doubles as the line offset, so each edge sits inside the padding that
		// measure reserved.
		float lineWidth = textStyle.getSpacing();
		paint.setStrokeCap(Paint.Cap.SQUARE);

		// An edge is stroked only when its hide flag is present and false; a null flag draws no
		// line for that edge.
		if (top != null && !top.getValue()) {
			canvas.drawLine(rx + lineWidth / 2, ry + lineWidth, rx + getWidth(), ry + lineWidth,
					paint);
		}
		if (bottom != null && !bottom.getValue()) {
			canvas.drawLine(rx + lineWidth / 2, ry + getHeight() - lineWidth / 2, rx + getWidth(),
					ry + getHeight() - lineWidth / 2, paint);
		}
		if (left != null && !left.getValue()) {
			canvas.drawLine(rx + lineWidth / 2, ry + lineWidth, rx + lineWidth / 2,
					ry + getHeight() - lineWidth / 2, paint);
		}
		if (right != null && !right.getValue()) {
			canvas.drawLine(rx + getWidth(), ry + lineWidth, rx + getWidth(), ry + getHeight()
					- lineWidth / 2, paint);
		}
	}

	public void setModel(BorderModel model) {
		this.model = model;
	}

	@Override
	public void positionChildren() {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		MathNode contentNode = getChild(0);
		// Offsetting by one spacing matches the padding added in measure.
		contentNode.setX(x + textStyle.getSpacing());
		contentNode.setY(y + textStyle.getSpacing());
	}

	public BorderModel getModel() {
		return model;
	}

	@Override
	public void buildChildren() {
		if (model.getBase() != null && model.getBase().getElement() != null) {
			addChild(new ElementNode(model.getBase().getElement(), graphicsContext, colorScheme, level, mathStyle));
		}
	}

}
