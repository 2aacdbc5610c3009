/*
 * Draws a text shape made of a background, a border, a caption and a row or column of colored
 * swatches, each followed by a label. draw() first rebuilds three rectangles from relative
 * parameters scaled to the current view size: shapeRect from the shape's property map, listRect
 * from its layout info, and textRect from the caption or from the measured caption text. The
 * drawing methods then read these fields and skip a part when its rectangle is null. Text styling
 * goes through the context's shared TextPaintContext, which applyParagraphStyle overwrites, so
 * each measure or draw of text has to come after the style call for that text. Fills are resolved
 * by FillPainter, using the shape's color resolver or else the container's.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.TextStyle;
import com.lanrobex.office.powerpoint.common.text.TextLayoutSource;
import com.lanrobex.office.powerpoint.common.text.TextParagraph;
import com.lanrobex.office.powerpoint.common.text.layout.TextBodyLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextCaptionLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextLayoutInfo;
import com.lanrobex.office.powerpoint.common.text.layout.TextParagraphLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextRunLayout;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.DefaultProperties;
import com.lanrobex.office.powerpoint.model.DoubleValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineEndings;
import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.TextBodyInfo;
import com.lanrobex.office.powerpoint.model.format.LineFormat;
import com.lanrobex.office.powerpoint.model.format.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.format.ParagraphFormatImpl;
import com.lanrobex.office.powerpoint.model.types.AlignmentPosition;
import com.lanrobex.office.powerpoint.model.types.ArrowAnchor;
import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextPaintContext;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

import java.util.List;

public class TextShapeRenderer extends ShapeView<TextStyle> {

	/**
	 * Rectangle in view pixels built by initShapeBounds; it is only ever assigned, never cleared,
	 * so a call that skips it keeps the value from an earlier draw.
	 */
	protected RectF shapeRect;
	
	/**
	 * Rectangle for the swatch list, built by computeMatrix from the layout info's property map;
	 * like shapeRect, it is only ever assigned.
	 */
	protected RectF listRect;
	
	/**
	 * Caption rectangle built by initTextRect; it stays as it was when the shape has no caption.
	 */
	protected RectF textRect;
	
	/**
	 * Anti-aliased gray (134, 134, 134) stroke paint, recreated on each initShapeBounds call.
	 */
	protected Paint paint;

	/**
	 * Whole-view rectangle from (0, 0) to the current width and height, recreated on each
	 * initShapeBounds call.
	 */
	protected RectF boundsRect;
	
	public TextShapeRenderer(GraphicsContext context, ShapeModel shape,
			TextStyle style, ScaleProvider scaleProvider) {
		super(context, shape, style, scaleProvider);
	}

	/**
	 * Builds a one-segment path from (x1, y1) to (x2, y2), narrowing the doubles to floats.
	 */
	public android.graphics.Path createLinePath(double x1, double y1, double x2, double y2) {
		android.graphics.Path path = new android.graphics.Path();
		path.moveTo((float) x1, (float) y1);
		path.lineTo((float) x2, (float) y2);
		return path;
	}

	/**
	 * Returns a square of side sideLength whose top-left corner is (right, top); the argument
	 * named right is used as the left edge.
	 */
	public RectF createRect(float right, float top, float sideLength) {

		return new RectF(right, top, right + sideLength, top + sideLength);

	}
	
	/**
	 * boundsRect always covers the whole view. shapeRect is set only when the shape has a property
	 * map. drawBackground, drawBorder and applyLineStyle depend on shapeRect; drawBulletList falls
	 * back to listRect.
	 */
	public void initShapeBounds(){
		float w = this.getWidth();
		float h = this.getHeight();
		boundsRect = new RectF(0.0f, 0.0f, w, h);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(134, 134, 134));

		PropertyMap propertyMap = getShape().getProperties();
		if (propertyMap != null) {
			// missing layout properties fall back to the defaults
			ChildProperty lineEndColorProp = (ChildProperty) propertyMap.getProperty(3001);
			if (lineEndColorProp == null) {
				lineEndColorProp = (ChildProperty) DefaultProperties.INSTANCE.getProperty(3001);
			}

			ChildProperty lineEndModeProp = (ChildProperty) propertyMap.getProperty(3002);
			if (lineEndModeProp == null) {
				lineEndModeProp = (ChildProperty) DefaultProperties.INSTANCE.getProperty(3002);
			}

			ChildProperty lineEndParamProp = (ChildProperty) propertyMap.getProperty(3003);
			if (lineEndParamProp == null) {
				lineEndParamProp = (ChildProperty) DefaultProperties.INSTANCE.getProperty(3003);
			}

			ChildProperty leftModeProp = (ChildProperty) propertyMap.getProperty(3004);
			if (leftModeProp == null) {
				leftModeProp = (ChildProperty) DefaultProperties.INSTANCE.getProperty(3004);
			}

			ChildProperty topModeProp = (ChildProperty) propertyMap.getProperty(3005);
			if (topModeProp == null) {
				topModeProp = (ChildProperty) DefaultProperties.INSTANCE.getProperty(3005);
			}

			DoubleValue leftParamProp = (DoubleValue) propertyMap.getProperty(3006);
			DoubleValue topParamProp = (DoubleValue) propertyMap.getProperty(3007);
			DoubleValue rightParamProp = (DoubleValue) propertyMap.getProperty(3008);
			DoubleValue bottomParamProp = (DoubleValue) propertyMap.getProperty(3009);

			// Keys 3006 and 3007 hold fractions of the view size: with w = 200 and a value of 0.1,
			// left is 20 pixels.
			float left = (float) (leftParamProp.getValue() * w);
			float top = (float) (topParamProp.getValue() * h);

			// The mode under key 3004 decides how key 3008 is read: Edge takes it as the absolute
			// right edge, Factor as a width added to left. With w = 200, left = 20 and a value of
			// 0.5, Edge gives 100 and Factor gives 120. Any other mode leaves right at 0.
			float right = 0;
			switch ((ArrowAnchor) leftModeProp.getValue()) {
			case Edge:
				right = (float) (rightParamProp.getValue() * w);
				break;

			case Factor:
				right = (float) (left + rightParamProp.getValue() * w);
				break;
			}

			// Same scheme vertically: the mode under key 3005 picks whether key 3009 is the bottom
			// edge or a height added to top.
			float bottom = 0;
			switch ((ArrowAnchor) topModeProp.getValue()) {
			case Edge:
				bottom = (float) (bottomParamProp.getValue() * h);
				break;

			case Factor:
				bottom = (float) (top + bottomParamProp.getValue() * h);
				break;
			}

			shapeRect = new RectF(left, top, right, bottom);

		}
	}

	/**
	 * The placements are worked out at the current size, then the parts drawn in order.
	 */
	@Override
	public void draw(Canvas canvas) {
		// The rectangles are rebuilt before any part is drawn, because each draw method reads them
		// and returns early when its rectangle is null. Background, border, caption and list are
		// painted in that order, so later parts overlap earlier ones.
		super.draw(canvas);
		initShapeBounds();
		computeMatrix();
		initTextRect();
		drawBackground(canvas);
		drawBorder(canvas);
		drawLabel(canvas);
		drawBulletList(canvas);
	}
	
	/**
	 * Sets up the given paint as an anti-aliased stroke from a line format: cap and join only when
	 * set, miter limit, width converted through the context, a dash effect for patterned endings,
	 * and the stroke's fill. It reads shapeRect for the fill size, so initShapeBounds must have
	 * set it first.
	 */
	public void applyLineStyle(Paint paint, LineFormat line) {

		paint.setAntiAlias(true);

		paint.setStyle(Paint.Style.STROKE);

		LineStyle.LineCap lineCap = line.getCap();
		if (lineCap != null) {
			Paint.Cap cap = GradientShaders.toCap(lineCap);
			paint.setStrokeCap(cap);
		}

		LineStyle.LineJoin lineJoin = line.getJoin();
		if (lineJoin != null) {
			Paint.Join join = GradientShaders.toJoin(lineJoin);
			paint.setStrokeJoin(join);
		}
		float limit = line.getMiterLimit();
		// The stored limit is scaled by 1000, so a value of 8000 gives a miter limit of 8.
		limit = limit / 1000.0f;
		paint.setStrokeMiter(limit);
		paint.setStrokeWidth(getContext().convertLength(line.getWidth()));

		if (line.getLineEndings() != null) {
			// Solid and Empty endings keep a continuous stroke; any other kind becomes a dash
			// pattern.
			if (!LineEndings.Solid.getClass().isInstance(line.getLineEndings()) && !LineEndings.Empty.getClass().isInstance(line.getLineEndings())) {
				int[] dashPattern = line.getLineEndings().getDashArray();
				float width = getContext().convertLength(line.getWidth());
				float[] intervals = new float[dashPattern.length];
				// Each dash entry is a multiple of the stroke width: with width 2 and pattern {4,
				// 3}, the intervals are {8, 6}, started at phase 2.
				for (int i = 0; i != dashPattern.length; ++i) {
					intervals[i] = (float) (dashPattern[i] * width);
				}
				DashPathEffect dashPathEffect = new DashPathEffect(intervals, 2.0f);
				paint.setPathEffect(dashPathEffect);
			}
		}

		FillPainter painter = new FillPainter();

		// Without a line fill the stroke takes the text body's default fill; with neither, no fill
		// is applied to the paint.
		if (line.getFill() == null) {
			TextBodyInfo txtbody = getShape().getTextBody();
			if (txtbody != null) {
				TextParagraphLayout paragraphLayout = new TextParagraphLayout(txtbody.getContent());
				painter.applyFill(paint, paragraphLayout.getDefaultFill(),
						getContainer().getColorScheme(), resolveTextStyle(), shapeRect.width(),
						shapeRect.height(), getContainer().getZoom(),
						getContext());
			}
		} else {
			painter.applyFillProperty(paint, line.getFill(), resolveTextStyle(), shapeRect.width(), shapeRect.height(),
					getContainer().getZoom(), getContext());
		}
	}
	
	/**
	 * Loads the default paragraph format into the shared TextPaintContext, then overrides each
	 * attribute from paragraphInfo when it is not null, so a null argument resets the text paint
	 * to the defaults. Because the context is shared, later measureText, getLineHeight and
	 * getPaint calls reflect the last paragraph applied.
	 */
	public void applyParagraphStyle(ParagraphInfo paragraphInfo) {
		TextPaintContext textPaintContext = getContext().getTextPaintContext();
		// The scale is stored in thousandths of a percent: 100000 becomes 100000 / 1000 / 100 =
		// 1.0.
		textPaintContext.setScale((double) (ParagraphInfo.DEFAULT_FORMAT.getScale() / 1000f / 100f));
		textPaintContext.setBold(ParagraphInfo.DEFAULT_FORMAT.getBold());
		textPaintContext.setItalic(ParagraphInfo.DEFAULT_FORMAT.getItalic());
		textPaintContext.setUnderline(ParagraphInfo.DEFAULT_FORMAT.getUnderline());
		textPaintContext.setStrike(ParagraphInfo.DEFAULT_FORMAT.getStrike());
		textPaintContext.setColor(ParagraphInfo.DEFAULT_FORMAT.getColor(resolveTextStyle()));
		textPaintContext.setFontSize(getContext().convertFontSize(ParagraphInfo.DEFAULT_FORMAT.getFontSize()));
		textPaintContext.setBaseline(ParagraphInfo.DEFAULT_FORMAT.getBaseline());
		textPaintContext.setHighlight(ParagraphInfo.DEFAULT_FORMAT.getHighlight(resolveTextStyle()));
		
		if (paragraphInfo != null) {
			ParagraphFormat paragraphFormat = new ParagraphFormatImpl(paragraphInfo);

			textPaintContext.setScale((double) (paragraphFormat.getScale() / 1000f / 100f));
			textPaintContext.setBold(paragraphFormat.getBold());
			textPaintContext.setItalic(paragraphFormat.getItalic());
			textPaintContext.setUnderline(paragraphFormat.getUnderline());
			textPaintContext.setStrike(paragraphFormat.getStrike());
			textPaintContext.setColor(paragraphFormat.getColor(resolveTextStyle()));
			textPaintContext.setFontSize(getContext().convertFontSize(paragraphFormat.getFontSize()));
			textPaintContext.setBaseline(paragraphFormat.getBaseline());
			textPaintContext.setHighlight(paragraphFormat.getHighlight(resolveTextStyle()));
		}
	}
	
	/**
	 * Builds listRect from the layout info's property map with the same edge-or-factor rules as
	 * initShapeBounds; nothing is assigned when the layout info or its map is null.
	 */
	public void computeMatrix() {
		float w = this.getWidth();
		float h = this.getHeight();
		TextLayoutInfo l = getShape().getLayoutInfo();
		if (l != null) {
			l.getAlignment();
			PropertyMap propertyMap = l.getProperties();
			l.getDefaultParagraph();
			if (propertyMap != null) {
				ChildProperty lineEndColorProp = (ChildProperty) propertyMap
						.getProperty(3001);
				if (lineEndColorProp == null) {
					lineEndColorProp = (ChildProperty) DefaultProperties.INSTANCE
							.getProperty(3001);
				}

				ChildProperty lineEndModeProp = (ChildProperty) propertyMap
						.getProperty(3002);
				if (lineEndModeProp == null) {
					lineEndModeProp = (ChildProperty) DefaultProperties.INSTANCE
							.getProperty(3002);
				}

				ChildProperty lineEndParamProp = (ChildProperty) propertyMap
						.getProperty(3003);
				if (lineEndParamProp == null) {
					lineEndParamProp = (ChildProperty) DefaultProperties.INSTANCE
							.getProperty(3003);
				}

				ChildProperty leftModeProp = (ChildProperty) propertyMap
						.getProperty(3004);
				if (leftModeProp == null) {
					leftModeProp = (ChildProperty) DefaultProperties.INSTANCE
							.getProperty(3004);
				}

				ChildProperty topModeProp = (ChildProperty) propertyMap
						.getProperty(3005);
				if (topModeProp == null) {
					topModeProp = (ChildProperty) DefaultProperties.INSTANCE
							.getProperty(3005);
				}

				DoubleValue leftParamProp = (DoubleValue) propertyMap
						.getProperty(3006);
				DoubleValue topParamProp = (DoubleValue) propertyMap
						.getProperty(3007);
				DoubleValue rightParamProp = (DoubleValue) propertyMap
						.getProperty(3008);
				DoubleValue bottomParamProp = (DoubleValue) propertyMap
						.getProperty(3009);

				float left = (float) (leftParamProp.getValue() * w);
				float top = (float) (topParamProp.getValue() * h);
				
				float right = 0;
				switch ((ArrowAnchor) leftModeProp.getValue()) {
				case Edge:
					right = (float) (rightParamProp.getValue() * w);
					break;

				case Factor:
					right = (float) (left + rightParamProp.getValue() * w);
					break;
				}

				float bottom = 0;
				switch ((ArrowAnchor) topModeProp.getValue()) {
				case Edge:
					bottom = (float) (bottomParamProp.getValue() * h);
					break;

				case Factor:
					bottom = (float) (top + bottomParamProp.getValue() * h);
					break;
				}

				listRect = new RectF(left, top, right, bottom);
			}
		}
	}
	
	/**
	 * Fills the whole view with the shape's background, falling back to the text body's default
	 * fill. The fill is sized by shapeRect, so nothing is drawn until both rectangles exist. With
	 * no background and no text body, a new Paint with no fill applied is used.
	 */
	public void drawBackground(Canvas canvas){
		
		if (boundsRect == null || shapeRect == null) return;
		Paint borderPaint = new Paint();
		Fill background = getShape().getBackground();
		FillPainter painter = new FillPainter();
		if(background == null){
			TextBodyInfo txtbody = getShape().getTextBody();
			if (txtbody != null) {
				TextParagraphLayout paragraphLayout = new TextParagraphLayout(txtbody.getContent());
				
				painter.applyFill(borderPaint, paragraphLayout.getDefaultFill(),
						getContainer().getColorScheme(), resolveTextStyle(), shapeRect.width(),
						shapeRect.height(), getContainer().getZoom(),
						getContext());
			}
		}
		else{
			painter.applyFillProperty(borderPaint, background, 
					resolveTextStyle(), shapeRect.width(), shapeRect.height(),
					getContainer().getZoom(), getContext());
		}
		canvas.drawRect(boundsRect, borderPaint);
	}
	
	/**
	 * textRect is only set when a caption exists, so the caption is present here. The text sits
	 * 0.6% of the width and 2% of the height inside the rectangle; the baseline is one ascent lower.
	 */
	public void drawLabel(Canvas canvas){
		if(textRect == null)
			return;
		TextCaptionLayout l = getShape().getCaption();
		// The caption's paragraph style goes into the shared paint before its ascent is read, so
		// the offset matches the caption's own font size.
		applyParagraphStyle(l.getParagraphInfo());
		canvas.drawText(l.getText(), textRect.left + this.getWidth() * 0.006f, textRect.top + this.getHeight() * 0.02f
				- getContext().getTextPaintContext().getPaint().ascent(),
				getContext().getTextPaintContext().getPaint());
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}
	
	/**
	 * Draws shapeRect with the shape's border fill, or with the text body's default fill when the
	 * shape has no border.
	 */
	public void drawBorder(Canvas canvas){
		if(shapeRect == null)
			return;
		Paint borderPaint = new Paint();
		FillPainter painter = new FillPainter();
		Fill border = getShape().getBorder();
		if(border == null){
			TextBodyInfo txtbody = getShape().getTextBody();
			if (txtbody != null) {
				TextParagraphLayout paragraphLayout = new TextParagraphLayout(txtbody.getContent());
				
				painter.applyFill(borderPaint, paragraphLayout.getDefaultFill(),
						getContainer().getColorScheme(), resolveTextStyle(), shapeRect.width(),
						shapeRect.height(), getContainer().getZoom(),
						getContext());
			}
		}
		else{
			painter.applyFillProperty(borderPaint, border, resolveTextStyle(),
					shapeRect.width(), shapeRect.height(),
					getContainer().getZoom(), getContext());
		}
		canvas.drawRect(shapeRect, borderPaint);
	}
	
	/**
	 * Prefers the shape's own color resolver and falls back to the container's when the shape has
	 * none.
	 */
	public ColorResolver resolveTextStyle() {
		ColorResolver resolver = getShape().getColorResolver();
		if (resolver == null) {
			return getContainer().getColorResolver();
		} else {
			return resolver;
		}
	}
	
	/**
	 * Draws a square swatch and then its label for each label of the body layout, inside listRect.
	 * A swatch's paint comes from its paragraph: the run's own fill first, else the text body's
	 * fill for the run's level and the layout direction, else a plain new Paint at draw time.
	 */
	public void drawBulletList(Canvas canvas) {
		if(listRect == null)
			return;
		if (getShape() == null || getShape().getBodyLayout() == null 
				|| getShape().getBodyLayout().getLabels() == null)
			return;
		String values[] = getShape().getBodyLayout().getLabels();

		// One paint slot per label, filled by paragraph index, so paragraph i colors the swatch of
		// label i.
		Paint[] listsPaint = new Paint[values.length];
		TextBodyInfo txtbody = getShape().getTextBody();
		TextLayoutSource paragraphLayout = null;
		if (txtbody != null) {
			paragraphLayout = new TextParagraphLayout(txtbody.getContent());
		}
		TextBodyLayout textBodyLayout = getShape().getBodyLayout();
		int direction = textBodyLayout.getDirection();
		List<TextParagraph> paragraphns = textBodyLayout.getParagraphs();
		
		if (paragraphns == null || paragraphns.isEmpty())
			return;

		// Fills are sized by shapeRect when it exists, otherwise by listRect.
		RectF fillRect = shapeRect != null ? shapeRect : listRect;
		for (int i = 0; i < paragraphns.size(); i++) {

			TextRunLayout textRunLayout = (TextRunLayout) paragraphns.get(i);
			int level = textRunLayout.getLevel();
			Fill fill = textRunLayout.getFill();
			if (fill != null){
				listsPaint[i] = new Paint();
				FillPainter fillPainter = new FillPainter();
				ColorResolver resolver = this.resolveTextStyle();
				fillPainter.applyFillProperty(listsPaint[i], fill, resolver,fillRect.width(),
						fillRect.height(), getContainer().getZoom(), getContext());
			}
			else if (paragraphLayout != null){
				listsPaint[i] = new Paint();
				FillPainter fillPainter = new FillPainter();
				ColorResolver resolver = this.resolveTextStyle();
				fillPainter.applyFill(listsPaint[i],
						paragraphLayout.getFill(level, direction), getContainer().getColorScheme(),
						resolver, fillRect.width(), fillRect.height(),
						getContainer().getZoom(), getContext());
			}
			
		}
		
		// First pass: each label's paragraph style is applied to find the tallest line height, and
		// the swatch side is half of it, so a 24-pixel line gives a 12-pixel swatch.
		float listTextWidth = 0;
		float maxTextHeight =0;
		float maxTextWidth = 0;
		for(int i = 0; i < values.length; ++i){
			applyParagraphStyle(getShape().getLayoutInfo().getParagraphInfo(i));
			if(maxTextHeight < getContext().getTextPaintContext().getLineHeight()){
				maxTextHeight = getContext().getTextPaintContext().getLineHeight();
			}
			if(maxTextWidth < getContext().getTextPaintContext().measureText(values[i])){
				maxTextWidth = getContext().getTextPaintContext().measureText(values[i]);
			}
		}
		
		float rectangleLength = maxTextHeight * 0.5f;
		AlignmentPosition alignment = getShape().getLayoutInfo().getAlignment();
		// top and bottom place the entries in a row, the sides in a column
		switch (alignment) {
		// Swatch i starts at listRect.left + 0.038w(i+1) + 0.02w·i + the widths of the earlier
		// labels + i swatches. With w = 1000, a 12-pixel swatch and a 50-pixel first label, the
		// second swatch starts 76 + 20 + 50 + 12 = 158 pixels in. Its label starts one swatch plus
		// 0.02w further right. Alignments not listed in this switch draw nothing.
		case Bottom:
		case Top:
			
			for (int i = 0; i < values.length; ++i) {
				applyParagraphStyle(getShape().getLayoutInfo().getParagraphInfo(i));
				Paint p = listsPaint[i];
				if (p == null) {
					p = new Paint();
				}
				RectF rect = createRect(listRect.left + this.getWidth() * 0.038f * (i + 1)  + this.getWidth() * 0.02f * i + listTextWidth + i * rectangleLength,
						listRect.top + this.getHeight() * 0.03f, rectangleLength);

				canvas.drawRect(rect, p);
				// The label baseline sits half a swatch below the swatch top, plus five thirds of
				// the text size.
				canvas.drawText(
						values[i],
						listRect.left + this.getWidth() * 0.038f * (i + 1) + this.getWidth() * 0.02f * i + listTextWidth + rectangleLength * (i + 1) + this.getWidth() * 0.02f,
						listRect.top + this.getHeight() * 0.03f + rectangleLength / 2  + getContext().getTextPaintContext().getTextSize() * 5.0f / 3.0f,
						getContext().getTextPaintContext().getPaint());
				// Added after drawing, so only the labels already drawn shift the next entry.
				listTextWidth += getContext().getTextPaintContext().measureText(values[i]);
			}
			break;
		// Column layout: each row is 0.12h below the one before, starting 0.04h under
		// listRect.top, so with h = 500 the swatches sit 20, 80 and 140 pixels down. Labels start
		// at listRect.left plus one swatch plus 0.04w.
		case Left:
		case TopRight:
		case Right:
			for(int i = 0; i < values.length; ++i){
				RectF rect =  createRect(listRect.left + this.getWidth() * 0.02f,
						listRect.top + this.getHeight() * 0.04f + this.getHeight() * 0.12f * i, rectangleLength);
				Paint p = listsPaint[i];
				if(p == null){
					p = new Paint();
				}
				canvas.drawRect(rect, p);
				// Styled after the swatch is drawn but before the label, since only the text uses
				// the shared paint.
				applyParagraphStyle((getShape().getLayoutInfo().getParagraphInfo(i)));
				canvas.drawText(values[i], listRect.left + rectangleLength + this.getWidth() * 0.02f * 2,
						listRect.top + this.getHeight() * 0.04f + this.getHeight() * 0.12f * i  + rectangleLength / 2 + getContext().getTextPaintContext().getTextSize() * 5.0f / 3.0f,
						getContext().getTextPaintContext().getPaint());
			}
			break;

		}
	}
	
	
	/**
	 * Builds the caption rectangle. Explicit parameters are used when present. A missing mode or
	 * right/bottom parameter sizes that side from the measured text, and a missing left/top
	 * parameter leaves that edge at 0.
	 */
	protected void initTextRect(){
		if (getShape() == null || getShape().getCaption() == null)
			return;
		float w = this.getWidth();
		float h = this.getHeight();
		TextCaptionLayout l = getShape().getCaption();
		PropertyMap propertyMap = l.getProperties();
		if (propertyMap != null) {
			ChildProperty lineEndColorProp = (ChildProperty) propertyMap
					.getProperty(3001);
			if (lineEndColorProp == null) {
				lineEndColorProp = (ChildProperty) DefaultProperties.INSTANCE
						.getProperty(3001);
			}

			ChildProperty lineEndModeProp = (ChildProperty) propertyMap
					.getProperty(3002);
			if (lineEndModeProp == null) {
				lineEndModeProp = (ChildProperty) DefaultProperties.INSTANCE
						.getProperty(3002);
			}

			ChildProperty lineEndParamProp = (ChildProperty) propertyMap
					.getProperty(3003);
			if (lineEndParamProp == null) {
				lineEndParamProp = (ChildProperty) DefaultProperties.INSTANCE
						.getProperty(3003);
			}

			ChildProperty leftModeProp = (ChildProperty) propertyMap
					.getProperty(3004);
			if (leftModeProp == null) {
				leftModeProp = (ChildProperty) DefaultProperties.INSTANCE
						.getProperty(3004);
			}

			ChildProperty topModeProp = (ChildProperty) propertyMap
					.getProperty(3005);
			if (topModeProp == null) {
				topModeProp = (ChildProperty) DefaultProperties.INSTANCE
						.getProperty(3005);
			}

			DoubleValue leftParamProp = (DoubleValue) propertyMap
					.getProperty(3006);
			DoubleValue topParamProp = (DoubleValue) propertyMap
					.getProperty(3007);
			DoubleValue rightParamProp = (DoubleValue) propertyMap
					.getProperty(3008);
			DoubleValue bottomParamProp = (DoubleValue) propertyMap
					.getProperty(3009);

			float left = 0;
			if(leftParamProp != null)
				left = (float) (leftParamProp.getValue() * w);
			float top = 0;
			if(topParamProp != null)
				top = (float) (topParamProp.getValue() * h);
			float right = 0;
			// The explicit right edge is used only when key 3004 is in the caption's own map (a
			// mode taken from the defaults does not count) and key 3008 is present; otherwise the
			// width comes from the measured text.
			if(propertyMap.getProperty(3004) != null && rightParamProp != null){
				switch ((ArrowAnchor) leftModeProp.getValue()) {
				case Edge:
					if(rightParamProp == null){
						break;
					}
					right = (float) (rightParamProp.getValue() * w);
					break;
	
				case Factor:
					if(rightParamProp != null){
						right = (float) (left + rightParamProp.getValue() * w);
						break;
					}
				}
			}
			else{
				// Measured width has 0.006w padding on each side: with w = 1000, left = 20 and an
				// 80-pixel caption, right is 20 + 12 + 80 = 112.
				applyParagraphStyle(l.getParagraphInfo());
				right = left + getWidth() * 0.006f * 2 + this.getContext().getTextPaintContext().measureText(l.getText());
			}

			float bottom = 0;
			// Same for the bottom: unless keys 3005 and 3009 are both in the map, the height is
			// one line plus 0.02h of padding above and below.
			if(propertyMap.getProperty(3005) != null && bottomParamProp != null){
				switch ((ArrowAnchor) topModeProp.getValue()) {
				case Edge:
					if(bottomParamProp == null)
						break;
					bottom = (float) (bottomParamProp.getValue() * h);
					break;
	
				case Factor:
					if(bottomParamProp != null){
						bottom = (float) (top + bottomParamProp.getValue() * h);
						break;
					}
					
				}
			}
			else{
				applyParagraphStyle(l.getParagraphInfo());
				bottom = this.getContext().getTextPaintContext().getLineHeight() + top + this.getHeight() * 0.02f * 2;
			}
			
			
			textRect = new RectF(left, top, right, bottom);

		}
		else{
			// Without a property map, the text width is centred horizontally and the top sits
			// 0.03h down: with w = 400 and a 100-pixel caption, left is 150 and right is 150 + 4.8
			// + 100 = 254.8.
			applyParagraphStyle(l.getParagraphInfo());
			float w_word = this.getContext().getTextPaintContext().measureText(l.getText());
			float h_word = this.getContext().getTextPaintContext().getLineHeight();
			float left = (w - w_word) / 2;
			float right = left + getWidth() * 0.006f * 2 + w_word;
			float top = this.getHeight() * 0.03f;
			float bottom = h_word + top + this.getHeight() * 0.02f * 2; 
			
			textRect = new RectF(left, top, right, bottom);
		}
	}
}
