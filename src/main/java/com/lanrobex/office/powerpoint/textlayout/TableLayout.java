/*
 * Lays out a table's cells as paragraph layouts. layoutTable first runs buildTable, which walks
 * the text offsets row by row and cell by cell and adds a ParagraphLayout with a one-run
 * placeholder for each cell. It then resets the table and walks the rows again. For each cell that
 * needs it, it sets margins and replaces the placeholder with real lines through layoutCell, which
 * hands each paragraph to the shared LineLayout. Widths and left and right margins are multiplied
 * by verticalScale, while heights and top and bottom margins are multiplied by horizontalScale.
 */
package com.lanrobex.office.powerpoint.textlayout;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.document.RowSource;
import com.lanrobex.office.powerpoint.common.document.SlideSource;
import com.lanrobex.office.powerpoint.common.document.TableSource;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.media.IntHolder;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.model.properties.CellMetrics;
import com.lanrobex.office.powerpoint.model.style.TableProperties;
import com.lanrobex.office.powerpoint.model.style.TableStyle;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.properties.RowMetrics;
import com.lanrobex.office.powerpoint.view.Range;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.CompositeLayout.LineCursor;
import com.lanrobex.office.powerpoint.view.layout.LayoutNode;
import com.lanrobex.office.powerpoint.view.layout.LayoutTable;
import com.lanrobex.office.powerpoint.view.layout.ParagraphLayout;
import com.lanrobex.office.powerpoint.view.layout.TextRun;

public class TableLayout extends TextLayoutStrategy {

	private int cellSpacing;
	private double verticalScale;
	private double horizontalScale;
	/**
	 * One LineLayout serves every cell, so its list numbering state carries from cell to cell.
	 */
	private LineLayout lineBreaker;
	private GraphicsContext graphics;

	public TableLayout(GraphicsContext graphics, TextSource model) {
		super(model);
		this.graphics = graphics;
		lineBreaker = new LineLayout(this.graphics);
	}

	@Override
	public Range createView(int start, int end, int width) {
		return null;
	}

	@Override
	public void invalidate() {
	}

	public void setVerticalScale(double d) {
		this.verticalScale = d;
	}

	/**
	 * Walks paragraphs from docOffset through docLength inclusive: each step finds the paragraph
	 * at i, lays it out and moves i past it by its property count. width reaches LineLayout.layout
	 * as its startIndex, and docOffset is the base that locates each paragraph within node.
	 */
	private void layoutParagraphs(LayoutNode node, ColorResolver styles,
			TextStyle model, int docOffset, int docLength, int width) {
		for (int i = docOffset; i <= docLength; ) {
			int paragraphOffset = getModel().findEnd(i,
					PropertyType.ParagraphProperties);
			int paragraphLength = getModel().countProperties(paragraphOffset,
					PropertyType.ParagraphProperties);
			lineBreaker.layout(node, styles, model, getModel(), docOffset, paragraphOffset,
					paragraphLength, width);
			i += paragraphLength;
		}
	}

	private void buildTable(LayoutTable table, TableProperties metrics,
			TableStyle sizes) {
		// Cell text lies back to back in the model, so offset runs from 0 to the table's length,
		// stepping one row and then one cell at a time.
		int model_length = getModel().countProperties(0,
				PropertyType.TableProperties);
		boolean vertical = false;

		int offset = 0;
		CellMetrics builder = new CellMetrics(metrics, sizes);
		while (offset < model_length) {
			int row_length = getModel().countProperties(offset,
					PropertyType.TableRowProperties);
			int rowEnd = offset + row_length;
			while (offset < rowEnd) {
				ParagraphLayout cellLayout = new ParagraphLayout();

				int paragraph_length = getModel().countProperties(offset,
						PropertyType.TableCellProperties);
				int paragraphEnd = offset + paragraph_length;

				// A cell whose properties hold CellMetrics.ROW_SPAN makes applyBorders run once all
				// rows are built; checking stops at the first hit.
				if (!vertical) {
					if (((TableSource) getModel()).getCellProperties(offset,
							PropertyType.TableCellProperties).get(CellMetrics.ROW_SPAN) != null) {
						vertical = true;
					}
				}

				builder.load((TableSource) getModel(), offset);
				// Cell width is the model width in pixels times verticalScale, truncated to an
				// int.
				cellLayout.setWidthOverride((int) (graphics.toPixelsDouble(builder.getWidth()) * verticalScale));
				offset = paragraphEnd;

				// placeholder run covering the whole cell
				LineCursor line = cellLayout.cursorAt(0);
				TextRun r = new TextRun();
				// The placeholder spans the cell's whole length, so the cell covers its text range
				// until layoutCell lays out real lines.
				r.setLength(paragraph_length);
				line.insert(r);

				table.addCell(cellLayout);
			}

			table.endRow();
		}

		if (vertical) {
			table.applyBorders(0, 1, (TableSource) getModel());
		}
	}

	private void layoutCell(ParagraphLayout cellLayout, int startOffset,
			int endOffset, int width, ColorResolver styles,
			TextStyle context) {
		LineCursor line = cellLayout.cursorAt(0);
		line.current();

		// drop the placeholder run added while building the table
		line.remove();

		// endOffset is inclusive here, matching the inclusive bound in layoutParagraphs.
		layoutParagraphs(cellLayout, styles, context, startOffset, endOffset, width);
	}

	@Override
	public void layout(LayoutNode node, ColorResolver styles,
			TextStyle context) {
		// Lays out paragraphs 0 through the slide count minus one, passing cellSpacing where
		// layoutParagraphs expects a width.
		layoutParagraphs(node, styles, context, 0, ((SlideSource)getModel()).getSlides().size() - 1, cellSpacing);
	}

	public void layoutTable(
			LayoutTable table,
			ColorResolver styles, 
			TextStyle model, 
			TableProperties metrics, 
			TableStyle sizes) {
		
		// buildTable runs first because it creates the cell layouts and placeholder runs that the
		// loop below looks up and replaces.
		buildTable(table, metrics, sizes);

		TextSource textSource = getModel();
		int row_offset = 0;
		int model_length = textSource.countProperties(0,
				PropertyType.TableProperties);

		table.reset();
		table.beginRows();
		IntHolder rowIndex = new IntHolder();
		IntHolder rowOffset = new IntHolder();

		RowMetrics rowBuilder = new RowMetrics();
		while (row_offset < model_length) {
			rowBuilder.load((RowSource) textSource, row_offset);
			// Row height in pixels is scaled by horizontalScale, the same factor used for the top
			// and bottom margins.
			final int rowHeight = (int) (graphics.toPixelsDouble(rowBuilder.getHeight()) * horizontalScale);

			// row_offset is mapped to a row index and the cell iterator starts there; rowPosition
			// identifies that row so that the loop can tell where it ends.
			table.locateRow(table.rowIndexOf(row_offset), rowIndex, rowOffset);

			LayoutTable.CellIterator cells = table.cellsFrom(rowIndex.value);
			cells.current();
			int rowPosition = table.positionOf(cells);
			for (;;) {
				int startColumn = cells.nextIndex();
				ParagraphLayout cellLayout = (ParagraphLayout) cells.current();
				int paragraphLength = textSource.countProperties(row_offset,
						PropertyType.TableCellProperties);
				int endOffset = row_offset + paragraphLength;

				// A cell is laid out when it needs no width recomputation or when its current
				// width equals the index returned by nextIndex.
				if (!cellLayout.recomputeWidth()
						|| cellLayout.getCurrentWidth() == startColumn) {
					// A fresh CellMetrics is loaded for each cell so that margins and width follow
					// that cell's own properties.
					CellMetrics cellMetrics = new CellMetrics(metrics, sizes);

					cellMetrics.load((TableSource) textSource, row_offset);
					cellLayout.setLeftMargin((float)(graphics.toPixelsDouble(cellMetrics
							.getLeftMargin()) * verticalScale));
					cellLayout.setRightMargin((float)(graphics.toPixelsDouble(cellMetrics
							.getRightMargin()) * verticalScale));
					cellLayout.setTopMargin((float)(graphics.toPixelsDouble(cellMetrics
							.getTopMargin()) * horizontalScale));
					cellLayout.setBottomMargin((float)(graphics.toPixelsDouble(cellMetrics
							.getBottomMargin()) * horizontalScale));

					layoutCell(
							cellLayout, 
							row_offset, 
							endOffset - 1, 
							(int)(graphics.toPixelsDouble(cellMetrics.getWidth()) * verticalScale), 
							styles, 
							model);
				}

				cells.advance();
				int nextPosition;
				if (!cells.hasNext()) {
					// -1 marks that no cell follows, which ends the current row.
					nextPosition = -1;
				} else {
					nextPosition = table.positionOf(cells);
				}

				// When the next cell belongs to another row, this row's height is set and the row
				// finished before the outer loop loads the next row's metrics from the updated
				// row_offset.
				if (nextPosition != rowPosition) {
					table.setRowHeight(rowPosition, rowHeight);
					table.finishRow(rowPosition);
					row_offset = endOffset;
					break;
				}

				row_offset = endOffset;
			}
		}
	}

	public void setHorizontalScale(double horizontalScale) {
		this.horizontalScale = horizontalScale;
	}

	public void setCellSpacing(int cellSpacing) {
		this.cellSpacing = cellSpacing;
	}

	public int getCellSpacing() {
		return cellSpacing;
	}

	public double getVerticalScale() {
		return verticalScale;
	}

	public double getHorizontalScale() {
		return horizontalScale;
	}

}
