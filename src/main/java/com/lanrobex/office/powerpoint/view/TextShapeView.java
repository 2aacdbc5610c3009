/*
 * Draws a text shape. The base view draws the geometry, then the text is laid out lazily and drawn
 * inside the geometry's text area. The text style starts from the shape's own style; placeholders
 * also inherit the container's title, body or other style by placeholder type. setParent adds the
 * parent view's body properties and style, and detach rebuilds the original chain. Any of these,
 * or a refresh, marks the layout stale.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.TextShape;
import com.lanrobex.office.powerpoint.textlayout.TableLayout;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;
import com.lanrobex.office.powerpoint.model.style.TextBodyProperties;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.CompositeLayout;
import com.lanrobex.office.powerpoint.view.textline.TextRenderer;

public class TextShapeView extends BaseShapeView<TextShape> {

	private TextBodyProperties textBody;
	private TextStyle placeholder;

	CompositeLayout bodyHolder = null;

	private boolean needsLayout;

	public TextShapeView(GraphicsContext context, ShapeModel container,
			TextShape shape, ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
		this.textBody = new TextBodyProperties(shape.getBodyProperties());
		this.placeholder = new TextStyle(shape.getTextStyle());
		if (shape.isPlaceholder()) {
			if (shape.getPlaceholder().getType() == PlaceholderInfo.Type.Title) {
				placeholder.inherit(new TextStyle(container.getTitleStyle()));
			} else if (shape.getPlaceholder().getType() == PlaceholderInfo.Type.Body) {
				placeholder.inherit(new TextStyle(container.getBodyStyle()));
			} else {
				placeholder.inherit(new TextStyle(container.getOtherStyle()));
			}
		}
		this.needsLayout = true;
	}

	/**
	 * Computes the text origin from the insets and the text area, then draws the laid-out lines.
	 * Example, left to right: a text area at left 10, top 5, with insets that convert to 7 and 3
	 * pixels, gives an origin of (17, 8).
	 */
	private void drawText(Canvas canvas) {

		// the text runs the way its first paragraph does
		ParagraphFormat direction = new ParagraphFormat(this.placeholder);
		direction.selectParagraph(getShape(), 0);
		boolean rtl = direction.isRightToLeft();
		Rect2 clip = getClipBounds();
		float textAreaBottom = clip.getTop();
		float x;
		float y;
		float rightSpacing;
		float bottomSpacing;
		// Right-to-left text takes its horizontal offset from the right inset and the space right
		// of the text area, because the canvas is mirrored before drawing.
		if (rtl) {
			x = getContext().toScreen(textBody.getRightInset());
			y = getContext().toScreen(textBody.getTopInset());
			rightSpacing = getWidth()
					- (clip.getLeft() + clip.getWidth());
			bottomSpacing = 0;
		} else {
			x = getContext().toScreen(textBody.getLeftInset());
			y = getContext().toScreen(textBody.getTopInset());
			rightSpacing = clip.getLeft();
			bottomSpacing = 0;
		}
		int clipX = (int) (rightSpacing + x + bottomSpacing);
		int clipY = (int) (bottomSpacing + (textAreaBottom + y));
		if (this.textBody.isTopAnchored()) {
			{
				// the first paragraph's spacing before moves the text up
				ParagraphFormat testLayout = new ParagraphFormat(this.placeholder);
				testLayout.selectParagraph(getShape(), 0);

				int spaceBeforeType = testLayout.getSpaceBeforeType();
				int spaceBefore = testLayout.getSpaceBeforeValue();
				if (spaceBeforeType != 1) {
					clipY -= getContext().toScreenSpacing(spaceBefore);
				}

				testLayout.selectParagraph(getShape(),
						getShape().getParagraphCount() - 1);
				testLayout.getSpaceAfterType();
				testLayout.getSpaceAfterValue();

			}
		}
		TextRenderer<?> renderer = new TextRenderer<>(
				getClipBounds(), getContext(), bodyHolder, getShape(), getContainer().getColorResolver(),
				this.placeholder);

		// Restoring in finally keeps the mirroring from reaching later drawing even if the
		// renderer throws.
		try {
			canvas.save();
			if (rtl) {
				// mirror horizontally around the shape's center
				canvas.scale(-1.0F, 1.0F, getWidth() / 2.0F, 0.0F);
			}
			renderer.draw(clipX, clipY, 0, canvas);
		} finally {
			canvas.restore();
		}
	}

	/**
	 * Builds a fresh CompositeLayout. With wrapping on, setCellSpacing gets the text area width
	 * minus both converted insets, e.g. 200 - 10 - 10 = 180; without wrapping it gets
	 * Integer.MAX_VALUE.
	 */
	private void layoutText() {
		this.needsLayout = false;
		bodyHolder = new CompositeLayout();
		GraphicsContext context = this.getContext();
		TableLayout layout = new TableLayout(getContext(),
				getShape());
		if (textBody.isWrapped()) {
			int cellSpacing = (int) (this.getClipBounds().getWidth()
					- context.toLayoutWidth(textBody.getLeftInset())
					- context.toLayoutWidth(textBody.getRightInset()));
			layout.setCellSpacing(cellSpacing);
		} else {
			layout.setCellSpacing(Integer.MAX_VALUE);
		}

		layout.layout(bodyHolder, getContainer().getColorResolver(), placeholder);
	}

	/**
	 * Text is drawn after the geometry, so it sits on top of the fill and outline.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.needsLayout) {
			layoutText();
		}
		drawText(canvas);
	}

	/**
	 * Requires a TextShapeView parent. Body properties are reset and then inherit the parent's,
	 * while the text style inherits the parent's on top of what it already has.
	 */
	@Override
	public void setParent(ShapeView<?> parent) {
		super.setParent(parent);
		Preconditions.checkArgument(TextShapeView.class.isInstance(parent));
		TextShapeView tpv = (TextShapeView) parent;
		this.textBody.reset();
		this.textBody.inherit(tpv.textBody);
		this.placeholder.inherit(tpv.placeholder);
		this.needsLayout = true;
		this.onAttached();
	}

	@Override
	public void refresh() {
		super.refresh();
		needsLayout = true;
	}

	/**
	 * Repeats the constructor's setup: body properties and style are reset, the placeholder style
	 * for the shape's type is inherited again, and the layout is marked stale.
	 */
	@Override
	public void detach() {
		super.detach();
		this.textBody.reset();
		this.placeholder.reset();
		if (this.getShape().isPlaceholder()) {
			if (this.getShape().getPlaceholder().getType() == PlaceholderInfo.Type.Title) {
				placeholder.inherit(new TextStyle(getContainer().getTitleStyle()));
			} else if (this.getShape().getPlaceholder()
					.getType() == PlaceholderInfo.Type.Body) {
				placeholder.inherit(new TextStyle(getContainer().getBodyStyle()));
			} else {
				placeholder.inherit(new TextStyle(getContainer().getOtherStyle()));
			}
		}
		this.needsLayout = true;
		this.onAttached();
	}
}
