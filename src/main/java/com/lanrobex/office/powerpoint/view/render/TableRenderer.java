/*
 * Paints a laid out table by walking its cell iterator in order. For each cell it paints the fill,
 * draws the text through the inherited TextRenderer draw, and then strokes the borders, so the
 * borders lie over the fill and the text. State carries across iterations: x is the running left
 * edge within the current row, and offset is the running text length. offset is used both to look
 * up cell properties and as the text start passed to super.draw.
 */
package com.lanrobex.office.powerpoint.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.Rect2;
import com.lanrobex.office.powerpoint.common.shape.TableShape;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.format.LineFormat;
import com.lanrobex.office.powerpoint.model.properties.CellMetrics;
import com.lanrobex.office.powerpoint.model.style.TableProperties;
import com.lanrobex.office.powerpoint.model.style.TableStyle;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LayoutNode;
import com.lanrobex.office.powerpoint.view.layout.LayoutTable;
import com.lanrobex.office.powerpoint.view.layout.ParagraphLayout;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;
import com.lanrobex.office.powerpoint.view.paint.StrokeRenderer;
import com.lanrobex.office.powerpoint.view.textline.TextRenderer;

/**
 * Draws a laid out table: each cell's fill, its text inside its margins, then its borders. A
 * cell's own fill and borders win over the table style's.
 */
public class TableRenderer extends TextRenderer<TableShape> {

	private final PPTContext resources;

	public TableRenderer(Rect2 frame, GraphicsContext context, PPTContext resources, LayoutNode lines,
			TableShape source, ColorResolver textContext, TextStyle style) {
		super(frame, context, lines, source, textContext, style);
		this.resources = resources;
	}

	public void draw(LayoutTable table, Canvas canvas, TableProperties properties, TableStyle style) {
		Paint paint = new Paint();
		StrokeRenderer strokes = new StrokeRenderer();
		LayoutTable.CellIterator cells = table.cellsFrom(0);
		int offset = 0;
		int row = -1;
		float x = 0;
		while (cells.hasNext()) {
			ParagraphLayout cell = cells.current();
			int cellRow = table.positionOf(cells);
			// x returns to 0 whenever the iterator enters a new row.
			if (cellRow != row) {
				row = cellRow;
				x = 0;
			}
			float width = cell.getWidth();
			int span = table.getRowSpan(cells);
			// A cell with a span of 0 is not painted, but its width and length still advance x and
			// offset.
			if (span > 0) {
				float top = table.getRowTop(row);
				float height = 0;
				// Stops at the last row: with row heights 20, 30 and 25, a span of 2 or 3 starting
				// at row 1 both give 55.
				for (int r = row; r < row + span && r < table.getRowCount(); r++) {
					height += table.getRowHeight(r);
				}
				PropertyMap cellProperties = source.getCellProperties(offset, PropertyType.TableCellProperties);
				Fill fill = cellProperties != null ? (Fill) cellProperties.getProperty(CellMetrics.FILL) : null;
				if (fill == null) {
					fill = style.getCellFill(row, properties);
				}
				if (fill != null) {
					paint.reset();
					paint.setStyle(Paint.Style.FILL);
					// The fill is painted at the origin of a translated canvas, using the cell's
					// size. restore removes the translation before the text is drawn.
					canvas.save();
					canvas.translate(x, top);
					FillPainter.INSTANCE.applyFillProperty(paint, fill, textContext, width, height, resources, context);
					canvas.drawRect(0, 0, width, height, paint);
					canvas.restore();
				}

				// frame and lines are inherited fields that super.draw reads, so they are
				// overwritten for each cell. A cell 100.7 wide with margins of 5 and 5 gets a
				// frame 90 wide, while its height is the full spanned height.
				this.frame = new Rect2(0, 0, (int) width - cell.getLeftMargin() - cell.getRightMargin(), (int) height);
				this.lines = cell;
				super.draw((int) x + cell.getLeftMargin(), (int) top + cell.getTopMargin(), offset, canvas);

				// The segments are in left, top, right, bottom order, so sides[i] pairs with
				// ids[i].
				float[][] sides = { { x, top, x, top + height }, { x, top, x + width, top },
						{ x + width, top, x + width, top + height }, { x, top + height, x + width, top + height } };
				int[] ids = { CellMetrics.BORDER_LEFT, CellMetrics.BORDER_TOP, CellMetrics.BORDER_RIGHT,
						CellMetrics.BORDER_BOTTOM };
				for (int i = 0; i < sides.length; i++) {
					LineProperties line = cellProperties != null ? (LineProperties) cellProperties.getProperty(ids[i]) : null;
					// Each side falls back to the style border on its own, and a side is stroked
					// only when its line has a fill.
					if (line == null) {
						line = style.getBorder();
					}
					if (line != null && line.getFill() != null) {
						paint.reset();
						paint.setAntiAlias(true);
						paint.setStyle(Paint.Style.STROKE);
						strokes.applyStrokeProperties(paint, new LineFormat(line), textContext, width, height, context);
						canvas.drawLine(sides[i][0], sides[i][1], sides[i][2], sides[i][3], paint);
					}
				}
			}
			x += width;
			offset += cell.getLength();
			cells.advance();
		}
	}
}
