/*
 * Paints laid-out text lines onto an Android Canvas. draw walks the lines of a LayoutNode top to
 * bottom, and for each line drawTextLine computes an aligned start x and draws the list bullet. It
 * then walks the text in chunks, split at glyph-run ends and at space or tab markers, drawing each
 * chunk and advancing x by its width. Underline styles are collected per line into colored
 * segments and flushed as solid, dashed, double, thick or wave strokes on one reused Paint.
 * ParagraphFormat and GlyphLayout are stateful cursors: they must be bound or seeked to a text
 * position before their properties are read, and applyStyle pushes that style into the text paint
 * used for measuring and drawing.
 */
package com.lanrobex.office.powerpoint.view.textline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.media.AutoNumberFormatter;
import com.lanrobex.office.powerpoint.media.WrapState;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.LineProperties;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextPainter;
import com.lanrobex.office.powerpoint.view.layout.CompositeLayout;
import com.lanrobex.office.powerpoint.view.layout.LayoutNode;
import com.lanrobex.office.powerpoint.view.layout.ListLevelInfo;
import com.lanrobex.office.powerpoint.view.layout.TextRun;

import java.util.ArrayList;
import java.util.List;

public class TextRenderer<T extends TextSource> {

    private static final int BUFFER_SIZE = 256;
    /**
     * Dash patterns are in units of stroke width; drawDashedLine multiplies each entry by the
     * current stroke width, so {4, 3} with stroke 2 gives 8 on and 6 off.
     */
    private static final float DOT_PATTERN[] = new float[]{1, 1};
    private static final float DASH_PATTERN[] = new float[]{4, 3};
    private static final float DASH_DOT_PATTERN[] = new float[]{4, 3, 1, 3};
    private static final float DASH_DOT_DOT_PATTERN[] = new float[]{4, 3, 1, 3, 1, 3};
    private static final float LONG_DASH_PATTERN[] = new float[]{8, 3};

    /**
     * Returned by getHighlightColor when a run has no highlight, so no rectangle is filled.
     */
    protected static final int NO_VALUE = -1;
    protected static final int BLACK = Color.BLACK;
    protected static final String SPACE_TEXT = " ";

    protected Rect2 frame;
    protected LayoutNode lines;
    protected T source;
    protected GraphicsContext context;
    protected ColorResolver textContext;
    /**
     * Scratch arrays for underline colors and segment start positions, reused across lines so most
     * lines allocate nothing; getIntBuffer and getFloatBuffer hand out a fresh array instead when
     * a line is longer than BUFFER_SIZE.
     */
    private int[] intBuffer = new int[BUFFER_SIZE];
    private float[] floatBuffer = new float[BUFFER_SIZE];
    private TextPainter textPainter;
    /**
     * Paint used only for underline strokes; its stroke width is set per segment group and the
     * line-style helpers change it temporarily and restore it.
     */
    private Paint paint;
    private SpaceMarkers spaceMarkers;
    private ParagraphFormat lineLayout;
    private GlyphLayout glyphLayout;
    /**
     * The TextRun whose ascent and descent were last measured by prepareLine, compared by identity
     * so the measurement runs once per line.
     */
    private TextRun currentLine;
    private float lineAscent;
    private float lineDescent;

    /**
     * Set at the start of each draw call; every drawing helper writes to it.
     */
    protected Canvas canvas;
    private int indent;

    public TextRenderer(Rect2 frame, GraphicsContext context, LayoutNode lines, T source, ColorResolver textContext, TextStyle layoutConfig) {
        this.context = context;
        this.frame = frame;
        this.lines = lines;
        this.textContext = textContext;
        this.source = source;
        this.textPainter = new TextPainter(context.getTextPaint());
        this.paint = new Paint();
        this.spaceMarkers = new SpaceMarkers();
        this.lineLayout = new ParagraphFormat(layoutConfig);
        this.glyphLayout = new GlyphLayout(layoutConfig);
    }

    /**
     * After release the references are null, so draw must not be called again on this instance.
     */
    public void release() {
        this.context = null;
        this.source = null;
        this.lines = null;
    }

    /**
     * Lines are drawn downwards from y, each one placed below the previous by that line's height;
     * index is the text position of the first line.
     */
    public void draw(int x, int y, int index, Canvas canvas) {
        this.canvas = canvas;
        this.textPainter.setCanvas(canvas);
        // The iterator is cast to CompositeLayout.LineCursor, so lines must produce that cursor
        // type.
        CompositeLayout.LineCursor cursor = (CompositeLayout.LineCursor) this.lines.iteratorAt(0);
        while (cursor.hasNext()) {
            TextRun textRun = (TextRun) cursor.advance();
            // The cursor's length offset is added to index to give the text position passed to
            // drawTextLine as the line's first character.
            drawTextLine(textRun, x, y, index + cursor.getLengthOffset());
            y += textRun.getHeight();
        }
    }

    private CharSequence getText(int start, int length) {
        return this.source.getText(start, length);
    }

    private void setLineWidth(float width) {
        this.paint.setStrokeWidth(width);
    }

    private void setPaintColor(int color) {
        this.paint.setColor(color);
    }

    private void drawDecoration(float x, float y, float width) {
        // Decorations are skipped when the text paint has no fill.
        if (this.context.getTextPaint().getFillType() != LineProperties.FillType.None) {
            this.textPainter.drawDecoration(x, y, width);
        }
    }

    private void drawStrokeLine(float x1, float y1, float x2, float y2) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawLine(x1, y1, x2, y2, this.paint);
    }

    private void drawLineStyle(float x1, float y1, float x2, float y2, LineProperties.LineStyle style) {
        // Thick dashed styles go through drawDoubleDashedLine, which widens the stroke by 1.5
        // before dashing; any style not listed falls back to a plain solid stroke.
        switch (style) {
            case NONE:
                break;
            case DOUBLE:
                this.drawDoubleLine(x1, y1, x2, y2);
                break;
            case THICK:
                this.drawThickLine(x1, y1, x2, y2);
                break;
            case DOTTED:
                this.drawDashedLine(x1, y1, x2, y2, DOT_PATTERN);
                break;
            case DASHED:
                this.drawDashedLine(x1, y1, x2, y2, DASH_PATTERN);
                break;
            case DOT_DASH:
                this.drawDashedLine(x1, y1, x2, y2, DASH_DOT_PATTERN);
                break;
            case DOT_DOT_DASH:
                this.drawDashedLine(x1, y1, x2, y2, DASH_DOT_DOT_PATTERN);
                break;
            case DASHED_LONG:
                this.drawDashedLine(x1, y1, x2, y2, LONG_DASH_PATTERN);
                break;
            case WAVE:
                this.drawWave(x1, y1, x2, y2);
                break;
            case WAVE_DOUBLE:
                this.drawDoubleWave(x1, y1, x2, y2);
                break;
            case WAVE_THICK:
                this.drawThickWave(x1, y1, x2, y2);
                break;
            case DOT_DOT_DASH_THICK:
                this.drawDoubleDashedLine(x1, y1, x2, y2, DASH_DOT_DOT_PATTERN);
                break;
            case DOT_DASH_THICK:
                this.drawDoubleDashedLine(x1, y1, x2, y2, DASH_DOT_PATTERN);
                break;
            case DASHED_THICK:
                this.drawDoubleDashedLine(x1, y1, x2, y2, DASH_PATTERN);
                break;
            case DASHED_LONG_THICK:
                this.drawDoubleDashedLine(x1, y1, x2, y2, LONG_DASH_PATTERN);
                break;
            case DOTTED_THICK:
                this.drawDoubleDashedLine(x1, y1, x2, y2, DOT_PATTERN);
                break;
            default:
                this.drawStrokeLine(x1, y1, x2, y2);
        }
    }

    /**
     * Writes into vector[0..1] the unit normal of the segment, (y1 - y2, x2 - x1) divided by its
     * length. Axis-aligned segments skip hypot: for (0,5) to (10,5) the result is (0, 1). A
     * zero-length segment gives (0, 0).
     */
    private static void computeUnitVector(float x1, float y1, float x2, float y2, float[] vector) {
        float val1 = y1 - y2;
        float val2 = x2 - x1;
        if (val1 == 0) {
            val2 = Math.signum(val2);
        } else if (val2 == 0) {
            val1 = Math.signum(val1);
        } else {
            float dist = (float) Math.hypot(val1, val2);
            val1 /= dist;
            val2 /= dist;
        }
        vector[0] = val1;
        vector[1] = val2;
    }

    /**
     * The bullet is drawn on the line's baseline using the paragraph style from lineLayout, not
     * the style of the first glyph run, and nothing is drawn for lines without list level info.
     */
    private void drawBulletText(float startX, float startY, TextRun textRun, int index) {
        ListLevelInfo info = textRun.getListLevelInfo();
        if (info != null) {
            String tempText = AutoNumberFormatter.getBulletText(info, this.lineLayout);
            startY += textRun.getBaselineOffset();
            // applyStyle must run before drawString, because it loads the bullet's font and color
            // into the text paint that drawString uses.
            this.lineLayout.applyStyle(this.context, this.textContext);
            this.textPainter.drawString(tempText, startX, startY);
        }
    }

    /**
     * Draws one underline piece per color segment at the same y and stroke width. Segment i runs
     * from positions[i] to positions[i + 1], and the last one runs to endX. For example, positions
     * {10, 40} with endX 70 gives pieces 10..40 and 40..70.
     */
    private void drawLineSegments(float endX, LineProperties.LineStyle style, int startY, float lineWidth, int[] colors, float[] positions, int size) {
        this.setLineWidth(lineWidth);
        for (int i = 0; i < size; i++) {
            this.setPaintColor(colors[i]);
            float endX1 = i < size - 1 ? positions[i + 1] : endX;
            float startX = positions[i];
            this.drawLineStyle(startX, startY, endX1, startY, style);
        }
    }

    /**
     * Fills a rectangle behind the text from baseline minus the line ascent to baseline plus the
     * line descent, using the tallest run's metrics from prepareLine so every highlight on a line
     * has the same height.
     */
    private void drawHighlightRect(TextRun textRun, int index, float startX, float startY, float width) {
        int value = this.glyphLayout.getHighlightColor();
        if (value != NO_VALUE) {
            /* prepare the line to get line metrics right */
            this.prepareLine(textRun, index);

            /* Draw a highlight rectangle */
            Rect rect = new Rect();
            rect.left = (int) startX;
            // The 0.5 padding before the int cast widens the rectangle slightly so adjacent lines'
            // highlights meet without gaps.
            rect.top = (int) (startY - this.lineAscent - 0.5f);
            rect.right = (int) (startX + width);
            rect.bottom = (int) (startY + this.lineDescent + 0.5f);
            this.fillRect(rect, value);
        }
    }

    private void fillRect(Rect rect, int color) {
        // A fresh Paint with no flags or shader is used so the fill is not affected by the
        // underline paint's stroke state.
        Paint paint = new Paint();
        paint.setFlags(0);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        this.canvas.drawRect(rect, paint);
    }

    /**
     * Finds the run with the largest font size on the line and records its ascent and descent. The
     * first run with the maximum wins, because the comparison is strict. The glyph cursor and the
     * applied style are put back to their prior position afterwards, so callers in the middle of a
     * run can go on drawing with the right style.
     */
    private void prepareLine(TextRun textRun, int index) {
        if (this.currentLine != textRun) {
            // Saved so the glyph cursor can be returned here after the scan; without this the
            // remaining text would be drawn in the tallest run's style.
            int cursor0 = this.glyphLayout.getPosition();
            int cursor = index;
            int cursorMax = NO_VALUE;
            int cursorStart = index;
            int maxCount = index + textRun.getLength();
            do {
                this.glyphLayout.seek(this.source, this.lineLayout, cursor);
                // getRunEnd is inclusive, so a run ending at the cursor has length 1.
                int runLength = this.glyphLayout.getRunEnd() - cursor + 1;
                int value = this.glyphLayout.getFontSize();
                if (value > cursorMax) {
                    cursorMax = value;
                    cursorStart = cursor;
                }
                cursor += runLength;
            } while (cursor < maxCount);
            this.glyphLayout.seek(this.source, this.lineLayout, cursorStart);
            this.glyphLayout.applyStyle(this.context, this.textContext);
            this.lineAscent = this.context.getTextPaint().getAscent();
            this.lineDescent = this.context.getTextPaint().getDescent();
            this.glyphLayout.seek(this.source, this.lineLayout, cursor0);
            this.glyphLayout.applyStyle(this.context, this.textContext);
            this.currentLine = textRun;
        }
    }

    /**
     * Draw runs in a line
     */
    private void drawRunSequence(TextRun textRun, int startX, int startY, int index) {
        this.setLayoutIndex(index);
        ParagraphFormat.LineLayoutState state = new ParagraphFormat.LineLayoutState(this.lineLayout);
        boolean alignRight = this.lineLayout.isRightToLeft();
        boolean showBullet = this.lineLayout.isFirstLine(index);
        float x = startX;
        if (showBullet) {
            ListLevelInfo info = textRun.getListLevelInfo();
            if (info != null) {
                this.lineLayout.applyStyle(this.context, this.textContext);
                float bulletIndent = AutoNumberFormatter.measureBulletWidth(info, this.context, this.lineLayout);
                // The bullet width is measured in pixels and converted back to layout units before
                // LineLayoutState uses it to compute the text and bullet offsets.
                state.setBulletWidth(this.context.fromPixels(bulletIndent));
                x += state.getFirstLineTextOffset(this.context);
                String bulletText = AutoNumberFormatter.getBulletText(info, this.lineLayout);
                float y = startY + textRun.getBaselineOffset();
                float x0 = startX + state.getBulletOffset(this.context);
                this.textPainter.drawString(bulletText, x0, y);
            } else {
                x += state.getFirstLineTextOffset(this.context);
            }
        } else {
            x += state.getTextOffset(this.context);
        }
        int cursorTextMax = index + textRun.getLength();
        int cursorText = index;
        while (cursorText < cursorTextMax) {
            this.glyphLayout.seek(this.source, this.lineLayout, cursorText);
            int nextCursorText = this.glyphLayout.getRunEnd();
            int runLength = nextCursorText - cursorText + 1;
            // Clips a glyph run that extends past this line so only the line's own characters are
            // drawn.
            if (cursorText + runLength > cursorTextMax) {
                runLength = cursorTextMax - cursorText;
            }
            x += this.drawTextSpan(textRun, cursorText, runLength, x, startY);
            cursorText += runLength;
        }
    }

    private final float[] getFloatBuffer(int size) {
        float[] buffer = this.floatBuffer;
        return size > buffer.length ? new float[size] : buffer;
    }

    private final int[] getIntBuffer(int size) {
        int[] buffer = this.intBuffer;
        return size > buffer.length ? new int[size] : buffer;
    }

    /**
     * Draw a line of text together with its bullet, space markers and underlines
     */
    private void drawTextLine(TextRun textRun, int startX, int startY, int index) {
        // Marker state from the previous line must be cleared first, because alignLine may switch
        // justification on and findMarkers appends to the list.
        this.spaceMarkers.reset();
        this.setLayoutIndex(index);
        ParagraphFormat.LineLayoutState state = new ParagraphFormat.LineLayoutState(this.lineLayout);
        boolean rightToLeft = this.lineLayout.isRightToLeft();
        OffsetHolder indentOffset = new OffsetHolder();
        // alignLine must run before findMarkers: it sets justify and the extra width, and only
        // when justify is set are spaces collected as markers.
        float alignOffset = this.alignLine(textRun, index, this.spaceMarkers, indentOffset, state);
        float x = startX + alignOffset;
        // The loop covers getDrawLength characters, which may differ from getLength used for
        // metrics in prepareLine.
        int cursorTextMax = index + textRun.getDrawLength();
        // alignOffset already includes the bullet width, so the bullet is drawn that far before
        // the text start for left-to-right text, or after it for right-to-left text.
        this.drawBulletText(rightToLeft ? indentOffset.offset + x : x - indentOffset.offset, startY, textRun, index);
        int length = cursorTextMax - index;
        this.spaceMarkers.findMarkers(index, length, this.source);
        LineProperties.LineStyle style = LineProperties.LineStyle.NONE;
        int[] colors = this.getIntBuffer(length);
        float[] positions = this.getFloatBuffer(length);
        this.glyphLayout.seek(this.source, this.lineLayout, index);
        WrapState wrapState = new WrapState();
        // Position of the next space or tab, or -1 when none is left; -1 never matches a text
        // position and never splits a chunk.
        int markerPosition = this.spaceMarkers.peekPosition();
        int cursorText = index;
        int runLength = 0;
        int styleLength = 0;
        boolean nextRun = true;
        int lineOffsetY = 0;
        float lineWidthSum = 0;
        int segments = 0;
        while (cursorText < cursorTextMax) {
            // A re-seek happens only when the previous glyph run is used up; after a split at a
            // marker, runLength keeps the run's remaining length so the same run continues.
            if (nextRun) {
                this.glyphLayout.seek(this.source, this.lineLayout, cursorText);
                runLength = this.glyphLayout.getRunEnd() - cursorText + 1;
            }
            boolean forward;
            int length0;
            float width;
            // A chunk is either text up to the run end, the line end or the next marker, whichever
            // comes first, or exactly one marker character.
            if (markerPosition != cursorText) {
                if (cursorText + runLength > cursorTextMax) {
                    length0 = cursorTextMax - cursorText;
                } else {
                    length0 = runLength;
                }
                /* stop the span at the next space marker */
                if (markerPosition < cursorText + length0 && markerPosition > cursorText) {
                    length0 = markerPosition - cursorText;
                    nextRun = false;
                }
                width = this.drawTextRun(textRun, index, x, startY, cursorText, length0);
                forward = true;
            } else {
                // Markers consume one character each. The wrap state tells whether x moves right
                // or left; a right-to-left tab moves it left.
                width = this.drawMarker(this.spaceMarkers.next(), textRun, index, x, startY, cursorText, wrapState, alignOffset);
                forward = wrapState.forward;
                markerPosition = this.spaceMarkers.peekPosition();
                length0 = 1;
            }
            // The underline style, break count and color are read for the glyph run just drawn, so
            // they describe this chunk.
            LineProperties.LineStyle runStyle = this.glyphLayout.getUnderlineStyle();
            int breakCount = this.glyphLayout.getBreakCount();
            int color = this.glyphLayout.getColor(this.textContext);
            /* flush the pending underline when its style ends */
            if (style != LineProperties.LineStyle.NONE && (style != runStyle || breakCount > 0)) {
                // x has not yet advanced past the current chunk, so the flushed underline ends at
                // the start of this chunk. The stroke width is the average of per-character
                // widths: 3 chars at descent 8 (2 each) plus 2 chars at descent 4 (1 each) gives 8
                // / 5 = 1.6.
                this.drawLineSegments(x, style, startY + lineOffsetY, lineWidthSum / styleLength, colors, positions, segments);
                style = LineProperties.LineStyle.NONE;
            }
            // After a flush the style is NONE, so a break inside the same style also restarts the
            // accumulators here.
            if (runStyle != style) {
                style = runStyle;
                lineOffsetY = 0;
                lineWidthSum = 0;
                segments = 0;
                styleLength = 0;
            }
            if (style != LineProperties.LineStyle.NONE) {
                float descent = this.context.getTextPaint().getDescent();
                // The underline sits half a descent below the baseline. The deepest offset seen in
                // the group is kept so mixed font sizes share one line.
                int offsetY = (int) (textRun.getBaselineOffset() + descent / 2.0f);
                if (lineOffsetY < offsetY) {
                    lineOffsetY = offsetY;
                }
                lineWidthSum += descent / 4.0f * length0;
                styleLength += length0;
                /* start a new segment whenever the color changes */
                if (segments == 0 || colors[segments - 1] != color) {
                    colors[segments] = color;
                    positions[segments] = x;
                    segments++;
                }
            }
            if (forward) {
                x += width;
            } else {
                x -= width;
            }
            cursorText += length0;
            // runLength counts what is left of the current glyph run, including marker characters,
            // so it reaches zero exactly at the run's end.
            runLength -= length0;
            if (runLength <= 0) {
                nextRun = true;
            }
        }
        // The last open underline group is flushed up to the final x.
        if (style != LineProperties.LineStyle.NONE) {
            this.drawLineSegments(x, style, startY + lineOffsetY, lineWidthSum / styleLength, colors, positions, segments);
        }
    }

    /**
     * Returns the paragraph's left margin in pixels, plus the first-line indent when index is the
     * paragraph start, rounded to the nearest pixel: 12.4 gives 12 and 12.5 gives 13.
     */
    private int measureIndent(int index) {
        this.setLayoutIndex(index);
        int tabIndex = this.lineLayout.getParagraphStart();
        int indent = this.lineLayout.getMarginLeft();
        if (tabIndex == index) {
            indent += this.lineLayout.getFirstLineIndent();
        }
        return (int) (this.context.toPixels(indent) + 0.5);
    }

    /**
     * Draw a set of runs that have the same properties
     */
    private float drawTextRun(TextRun textRun, int index, float startX0, int startY0, int cursorText0, int length0) {
        float startY = startY0 + textRun.getBaselineOffset();
        CharSequence text = this.getText(cursorText0, length0);
        this.glyphLayout.applyStyle(this.context, this.textContext);
        float width = this.context.getTextPaint().measureText(text);

        this.drawHighlightRect(textRun, index, startX0, startY, width);
        this.textPainter.drawText(text, 0, text.length(), startX0, startY);

        return width;
    }

    /**
     * Like drawTextRun but with no highlight; the baseline is startY plus the run's baseline
     * offset.
     */
    private float drawTextSpan(TextRun textRun, int cursorText0, int length0, float startX, float startY) {
        CharSequence text = this.getText(cursorText0, length0);
        this.glyphLayout.applyStyle(this.context, this.textContext);
        float width = this.context.getTextPaint().measureText(text);
        this.textPainter.drawText(text, 0, text.length(), startX, startY + textRun.getBaselineOffset());
        return width;
    }

    /**
     * Draws one space or tab and returns the width the caller advances by. Spaces are drawn with
     * the current text paint, widened by the justification share; tabs draw only their highlight
     * and decoration, no glyph.
     */
    private float drawMarker(SpaceMarker spaceMarker, TextRun textRun, int index, float startX, float startY,
                             @SuppressWarnings("unused") int cursorText0, WrapState outWrapState, float alignOffset) {
        // The local named justify is the right-to-left flag of the paragraph.
        boolean justify = this.lineLayout.isRightToLeft();

        float lineWidth = 0;
        float startY0 = startY + textRun.getBaselineOffset();
        outWrapState.forward = true;

        if (spaceMarker.kind == SpaceMarker.TYPE_SPACE) {
            /* it's "space" */
            lineWidth = this.context.getTextPaint().measureText((CharSequence) SPACE_TEXT) + this.spaceMarkers.extraPerSpace;
            this.drawHighlightRect(textRun, index, startX, startY0, lineWidth);
            this.drawDecoration(startX, startY0, lineWidth);
            this.textPainter.drawText(SPACE_TEXT, 0, 1, startX, startY0);
        } else if (spaceMarker.kind == SpaceMarker.TYPE_TAB) {
            /* it's "tab" */
            this.setLayoutIndex(index);
            float tabIndent = this.measureIndent(index);
            // The tab width depends on where the tab falls. alignOffset is removed and the
            // paragraph indent added, so the position handed to getTabWidth is measured from the
            // paragraph margin rather than the aligned line start.
            lineWidth = this.lineLayout.getTabWidth(this.indent + startX - alignOffset + tabIndent, this.context);
            if (justify) {
                // For right-to-left text the tab extends leftwards from the current x, so its box
                // starts lineWidth earlier and the caller is told to move x back.
                startX -= lineWidth;
                outWrapState.forward = false;
            }
            this.drawHighlightRect(textRun, index, startX, startY0, lineWidth);
            this.drawDecoration(startX, startY0, lineWidth);
        }

        return lineWidth;
    }

    private void drawDashedLine(float x1, float y1, float x2, float y2, float[] pattern) {
        float strokeWidth = this.paint.getStrokeWidth();
        // Dash lengths are rounded up so thin strokes still give dashes of at least one pixel. The
        // previous path effect is restored after the stroke so later solid lines are not dashed.
        float[] dashes = new float[pattern.length];
        for (int i = dashes.length - 1; i >= 0; i--) {
            dashes[i] = (float) Math.ceil(pattern[i] * strokeWidth);
        }

        PathEffect pathEffect = this.paint.getPathEffect();
        this.paint.setPathEffect(new DashPathEffect(dashes, 0));
        this.drawStrokeLine(x1, y1, x2, y2);
        this.paint.setPathEffect(pathEffect);
    }

    private void drawThickLine(float x1, float y1, float x2, float y2) {
        float strokeWidth = this.paint.getStrokeWidth();
        // Widens the stroke by half, rounded up (2 becomes 3), then restores the old width.
        this.paint.setStrokeWidth((float) Math.ceil(strokeWidth * 1.5f));
        this.drawStrokeLine(x1, y1, x2, y2);
        this.paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draws a single dashed line whose stroke is 1.5 times wider, rounded up; the dash lengths
     * grow too, since drawDashedLine scales them by the widened stroke.
     */
    private void drawDoubleDashedLine(float x1, float y1, float x2, float y2, float[] pattern) {
        float strokeWidth = this.paint.getStrokeWidth();

        this.paint.setStrokeWidth((float) Math.ceil(1.5f * strokeWidth));
        this.drawDashedLine(x1, y1, x2, y2, pattern);

        this.paint.setStrokeWidth(strokeWidth);
    }

    private void drawDoubleLine(float x1, float y1, float x2, float y2) {
        float strokeWidth = this.paint.getStrokeWidth();

        // Each of the two lines is two thirds of the stroke width, at least 1. They are offset
        // along the normal by that width on each side: stroke 3 on a horizontal line gives two
        // 2-wide lines at y + 2 and y - 2.
        float newWidth = 0.6666667f * strokeWidth;
        if (newWidth < 1) {
            newWidth = 1;
        }
        float[] unit = new float[6];
        computeUnitVector(x1, y1, x2, y2, unit);
        unit[0] *= newWidth;
        unit[1] *= newWidth;

        this.paint.setStrokeWidth(newWidth);
        this.drawStrokeLine(x1 + unit[0], y1 + unit[1], x2 + unit[0], y2 + unit[1]);
        this.drawStrokeLine(x1 - unit[0], y1 - unit[1], x2 - unit[0], y2 - unit[1]);

        this.paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Builds a wave as repeated cubic sections along the segment, or returns null for a
     * zero-length segment. The amplitude is 1.8 times width and each section spans about 5.4 times
     * width: width 1 over length 54 gives 10 sections of 5.4 each. At least one section is made
     * even for very short lines.
     */
    private static Path createWavePath(float x1, float y1, float x2, float y2, float width) {
        float lineLength;
        float val1 = x2 - x1;
        float val2 = y2 - y1;
        if (val1 == 0) {
            if (val2 == 0) {
                return null;
            }
            lineLength = Math.abs(val2);
        } else if (val2 == 0) {
            lineLength = Math.abs(val1);
        } else {
            lineLength = (float) Math.hypot(val1, val2);
        }

        width *= 1.8f;
        float patternWidth = 1.5f * width * 2;

        int nSections = Math.round(lineLength / patternWidth);
        if (nSections == 0) {
            nSections = 1;
        }
        float cpLength = lineLength / (nSections * 2);

        // One section in local coordinates: from the origin to (2 * cpLength, 0), with control
        // points pulled to +width and -width so the curve swings up then down.
        float[] points = new float[]{cpLength, width, cpLength, -width, cpLength + cpLength, 0};

        // For vertical lines the x and y of each point are swapped instead of rotated; diagonal
        // lines rotate the points by the segment's angle using sine and cosine of its direction.
        if (val1 == 0) {
            float tmp = points[0];
            points[0] = points[1];
            points[1] = tmp;
            tmp = points[2];
            points[2] = points[3];
            points[3] = tmp;
            tmp = points[4];
            points[4] = points[5];

            points[5] = tmp;
        } else if (val2 != 0) {
            Matrix matrix = new Matrix();
            matrix.setSinCos(val2 / lineLength, val1 / lineLength);
            matrix.mapPoints(points);
        }

        Path tempPath = new Path();
        tempPath.cubicTo(points[0], points[1], points[2], points[3], points[4], points[5]);

        Path wavePath = new Path();
        // Each copy of the section is placed at the end point of the previous one, so the sections
        // join into one continuous wave ending at or near (x2, y2).
        do {
            wavePath.addPath(tempPath, x1, y1);
            x1 += points[4];
            y1 += points[5];
        } while (--nSections > 0);

        return wavePath;
    }

    private void drawWave(float x1, float y1, float x2, float y2) {
        float strokeWidth = this.paint.getStrokeWidth();
        // A stroke width below 1 is raised to 1 for the wave amplitude, while the paint keeps its
        // own stroke width.
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }
        Path wavePath = createWavePath(x1, y1, x2, y2, strokeWidth);
        if (wavePath != null) {
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(wavePath, this.paint);
        }
    }

    private void drawDoubleWave(float x1, float y1, float x2, float y2) {
        float strokeWidth = this.paint.getStrokeWidth();
        // Both waves use half the stroke as amplitude and stroke width, at least 1. The path is
        // shifted by +normal, drawn, then shifted by -2 normal and drawn again, which gives two
        // waves on either side of the line.
        float newHeight = strokeWidth / 2;
        if (newHeight < 1) {
            newHeight = 1;
        }
        Path wavePath = createWavePath(x1, y1, x2, y2, newHeight);
        if (wavePath != null) {
            float[] unit = new float[6];
            computeUnitVector(x1, y1, x2, y2, unit);
            unit[0] *= newHeight;
            unit[1] *= newHeight;

            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(newHeight);

            wavePath.offset(unit[0], unit[1]);
            this.canvas.drawPath(wavePath, this.paint);

            wavePath.offset(-2 * unit[0], -2 * unit[1]);
            this.canvas.drawPath(wavePath, this.paint);

            this.paint.setStrokeWidth(strokeWidth);
        }
    }

    private void drawThickWave(float x1, float y1, float x2, float y2) {
        float strokeWidth = this.paint.getStrokeWidth();
        // Amplitude is half the stroke (at least 1, used when the stroke is under 2), drawn with a
        // 1.5 times wider stroke that is restored afterwards.
        float waveWidth = strokeWidth >= 2 ? strokeWidth / 2 : 1;
        Path wavePath = createWavePath(x1, y1, x2, y2, waveWidth);
        if (wavePath != null) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(1.5f * strokeWidth);
            canvas.drawPath(wavePath, this.paint);
            this.paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Binds lineLayout to the paragraph that contains index; the paragraph getters in this class
     * read whatever was bound last.
     */
    private void setLayoutIndex(int index) {
        this.lineLayout.bind(this.source, index);
    }

    /**
     * Perform alignment of a line either left, right, center or justify
     * <p>
     * The start position is adjusted by the paragraph indent and the bullet width.
     *
     * @return the x-coordinate of the start of the line
     */
    private float alignLine(TextRun textRun, int startcursorText, SpaceMarkers spaceMarkers, OffsetHolder outIndentOffset, ParagraphFormat.LineLayoutState state) {
        // The local named justify holds the right-to-left flag; when set, the offset is mirrored
        // from the right edge of the available width.
        boolean justify = this.lineLayout.isRightToLeft();
        ParagraphProperties.Alignment alignment = this.lineLayout.getAlignment();

        this.setLayoutIndex(startcursorText);

        int indent = this.lineLayout.getMarginLeft();
        if (this.lineLayout.isFirstLine(startcursorText)) {
            /* first line */
            indent += this.lineLayout.getFirstLineIndent();
            ListLevelInfo info = textRun.getListLevelInfo();
            if (info != null) {
                outIndentOffset.offset = AutoNumberFormatter.measureBulletWidth(info, this.context, this.lineLayout);
            }
        }
        float offset = this.context.toPixels(indent);

        // The available width is the frame width minus the left indent and the right margin. With
        // frame 400, indent 20, right margin 10 it is 370; centering a 200-wide line with no
        // bullet gives 85, so the line starts at 20 + 85 = 105.
        float lineWidth0 = this.frame.getWidth();
        float lineWidth = lineWidth0 - offset - this.context.toPixels(this.lineLayout.getMarginRight());

        if (justify) {
            offset = lineWidth - offset;
        }
        float lineOffset = 0;

        switch (alignment) {
            case Center:
                lineOffset = (lineWidth - textRun.getWidth() - outIndentOffset.offset) / 2.0f;
                break;
            case Right:
                lineOffset = lineWidth - textRun.getWidth() - outIndentOffset.offset;
                break;
            case Justified:
            case JustifiedLow:
                /* Space markers require a special treatment */
                spaceMarkers.setJustify(true);
                spaceMarkers.setLineWidth(lineWidth - textRun.getWidth() - outIndentOffset.offset);
                break;
            default:
                break;
        }

        if (outIndentOffset != null) {
            outIndentOffset.offset = outIndentOffset.offset;
        }

        // The bullet width is added after the alignment shift so the text starts after the bullet;
        // on non-first lines the holder stays 0.
        lineOffset += outIndentOffset.offset;
        if (justify) {
            offset -= lineOffset;
        } else {
            offset += lineOffset;
        }
        return offset;
    }

    /**
     * Carries the bullet width from alignLine back to drawTextLine so the bullet can be placed
     * that far before the text.
     */
    private class OffsetHolder {
        float offset;
    }

    private static class SpaceMarker {
        public static final int TYPE_SPACE = 0;
        public static final int TYPE_TAB = 1;

        /**
         * tabIndex is the 0-based count of tabs before this one within a single findMarkers call.
         */
        protected int tabIndex = 0;
        protected int position = 0;
        protected int kind = TYPE_SPACE;
    }

    /**
     * The markers of the current line in text order, with a read cursor that peekPosition and next
     * walk forward. extraPerSpace and the justify flag hold per-line justification state until
     * reset.
     */
    private static class SpaceMarkers {

        private float extraPerSpace;
        private float lineWidth;
        private boolean justify;
        private int cursor;
        private List<SpaceMarker> markers = new ArrayList<SpaceMarker>();

        protected SpaceMarkers() {
        }

        protected void reset() {
            this.markers.clear();
            this.justify = false;
            this.cursor = 0;
            this.extraPerSpace = 0;
            this.lineWidth = 0;
        }

        protected void setLineWidth(float width) {
            this.lineWidth = width;
        }

        /**
         * Scans the line for markers: tabs always, spaces only when justify was set beforehand.
         * Markers are appended, so positions stay ascending as long as reset runs between lines.
         * The extra width is then divided evenly over the spaces: 30 px leftover and 6 spaces
         * gives 5 px per space.
         */
        public void findMarkers(int cursorText, int lengthText, TextSource source) {
            CharSequence text = source.getText(cursorText, lengthText);

            this.extraPerSpace = 0;
            int spaces = 0;
            int tabs = 0;

            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (this.justify && c == ' ') {
                    SpaceMarker marker = new SpaceMarker();
                    marker.position = cursorText + i;
                    marker.kind = SpaceMarker.TYPE_SPACE;
                    this.markers.add(marker);
                    spaces++;
                } else if (c == '\t') {
                    SpaceMarker marker = new SpaceMarker();
                    marker.position = cursorText + i;
                    marker.kind = SpaceMarker.TYPE_TAB;
                    marker.tabIndex = tabs;
                    tabs++;
                    this.markers.add(marker);
                }
            }
            this.extraPerSpace = this.lineWidth / spaces;
        }

        protected void setJustify(boolean justify) {
            this.justify = justify;
        }

        /**
         * Returns -1 once every marker has been consumed, so callers compare it to text positions
         * without a separate check.
         */
        protected int peekPosition() {
            if (this.markers.size() <= this.cursor) {
                return -1;
            }
            SpaceMarker marker = this.markers.get(this.cursor);
            return marker.position;
        }

        protected void rewind() {
            this.cursor = 0;
        }

        /**
         * Returns null when exhausted; callers only call it after peekPosition matched, so a
         * marker is always there then.
         */
        protected SpaceMarker next() {
            SpaceMarker next = null;
            if (markers.size() > this.cursor) {
                next = this.markers.get(this.cursor);
                this.cursor++;
            }
            return next;
        }
    }

}
