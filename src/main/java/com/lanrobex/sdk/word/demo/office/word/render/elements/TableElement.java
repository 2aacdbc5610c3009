/*
 * Models a table and makes laid-out copies of it for paging. layout works out column widths in
 * pixels from the grid, then each cell's x and width, lays out each cell's content inside the
 * padding, and takes each row's height from its tallest cell. Copies made by part share those
 * arrays and differ only in their row range, so split returns a head and a tail over one layout.
 * getLength counts every row before layout and only the shown range after it, so a tail's position
 * follows from the head's length.
 */
package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: rows of cells over the grid's columns (twips). Each row takes the text positions of
 * its cells' content and one for its end. Laid out, it holds each cell's laid-out content and
 * each row's height; a part split off at a page end holds some of the rows.
 */
public class TableElement extends DocumentElement {
	/**
	 * Left and right padding of a cell's content.
	 */
	private static final int CELL_MARGIN = 108;

	/**
	 * A cell: its content and the number of grid columns it spans.
	 */
	public static class Cell {
		public final List<DocumentElement> content = new ArrayList<DocumentElement>();
		public int gridSpan = 1;
	}

	public final List<List<Cell>> rows = new ArrayList<List<Cell>>();
	/**
	 * Column widths in twips. They are used only when there are at least as many as the widest row
	 * spans and they sum above 0; otherwise the columns share the width evenly.
	 */
	public int[] grid = new int[0];
	public boolean borders;

	/**
	 * Set only on laid-out copies, per row and per cell; getLength tests it for null to tell
	 * whether the element is laid out.
	 */
	private List<List<List<DocumentElement>>> laid;
	private int[][] cellX;
	private int[][] cellWidth;
	private int[] rowHeights;
	/**
	 * The rows this copy shows, from firstRow inclusive to endRow exclusive.
	 */
	private int firstRow;
	private int endRow;

	private int rowLength(int row) {
		// Starts at 1 for the row's end, so two cells whose content covers 3 and 4 positions give
		// a row length of 8.
		int length = 1;
		for (Cell cell : rows.get(row)) {
			for (DocumentElement element : cell.content) {
				length += element.getLength();
			}
		}
		return length;
	}

	@Override
	public int getLength() {
		int length = 0;
		for (int r = laid == null ? 0 : firstRow; r < (laid == null ? rows.size() : endRow); r++) {
			length += rowLength(r);
		}
		return length;
	}

	@Override
	public DocumentElement layout(int width, WordGraphicsContext graphics, int pageNumber) {
		int columns = 0;
		for (List<Cell> row : rows) {
			int spanned = 0;
			for (Cell cell : row) {
				spanned += cell.gridSpan;
			}
			columns = Math.max(columns, spanned);
		}
		int total = 0;
		for (int column : grid) {
			total += column;
		}
		float[] columnWidths = new float[columns];
		for (int i = 0; i < columns; i++) {
			// a table wider than the room is narrowed to it
			columnWidths[i] = grid.length >= columns && total > 0
					? WordGraphicsContext.toPixels(grid[i]) * Math.min(1f, width / WordGraphicsContext.toPixels(total))
					: (float) width / columns;
		}
		int margin = (int) WordGraphicsContext.toPixels(CELL_MARGIN);

		TableElement table = part(0, rows.size());
		table.laid = new ArrayList<List<List<DocumentElement>>>();
		table.cellX = new int[rows.size()][];
		table.cellWidth = new int[rows.size()][];
		table.rowHeights = new int[rows.size()];
		for (int r = 0; r < rows.size(); r++) {
			List<Cell> row = rows.get(r);
			List<List<DocumentElement>> cells = new ArrayList<List<DocumentElement>>();
			table.cellX[r] = new int[row.size()];
			table.cellWidth[r] = new int[row.size()];
			float x = 0;
			int column = 0;
			for (int c = 0; c < row.size(); c++) {
				float cellWidth = 0;
				// The column < columns test stops a span that runs past the widest row from
				// reading beyond the array.
				for (int span = 0; span < row.get(c).gridSpan && column < columns; span++) {
					cellWidth += columnWidths[column++];
				}
				// x is summed as a float and rounded once per cell, so rounding errors do not pile
				// up across a row.
				table.cellX[r][c] = Math.round(x);
				table.cellWidth[r][c] = Math.round(cellWidth);
				x += cellWidth;
				List<DocumentElement> content = new ArrayList<DocumentElement>();
				int height = 0;
				for (DocumentElement element : row.get(c).content) {
					// Content gets the cell width less the padding on both sides, and at least 1
					// pixel.
					DocumentElement laidOut = element.layout(Math.max(1, Math.round(cellWidth) - 2 * margin), graphics,
							pageNumber);
					content.add(laidOut);
					height += laidOut.getHeight();
				}
				cells.add(content);
				// A row is as tall as its tallest cell, and a row whose cells hold no content is 0
				// high.
				table.rowHeights[r] = Math.max(table.rowHeights[r], height);
			}
			table.laid.add(cells);
		}
		return table;
	}

	/**
	 * A copy showing rows from to end of this one's layout.
	 */
	private TableElement part(int from, int end) {
		TableElement part = new TableElement();
		part.position = position;
		part.rows.addAll(rows);
		part.grid = grid;
		part.borders = borders;
		part.laid = laid;
		part.cellX = cellX;
		part.cellWidth = cellWidth;
		part.rowHeights = rowHeights;
		part.firstRow = from;
		part.endRow = end;
		return part;
	}

	@Override
	public int getHeight() {
		int height = 0;
		for (int r = firstRow; r < endRow; r++) {
			height += rowHeights[r];
		}
		return height;
	}

	@Override
	public DocumentElement[] split(int height, boolean atLeastOne) {
		if (endRow - firstRow < 2) {
			return null;
		}
		int used = rowHeights[firstRow];
		// A first row taller than the room stops the split unless atLeastOne is set, as on an
		// empty page; then that row goes into the head alone.
		if (used > height && !atLeastOne) {
			return null;
		}
		int end = firstRow + 1;
		// The end + 1 < endRow test leaves at least one row for the tail. Example: with room 100
		// and rows of 40, 50 and 30, the head takes 40 and 50 and the tail takes 30.
		while (end + 1 < endRow && used + rowHeights[end] <= height) {
			used += rowHeights[end];
			end++;
		}
		TableElement head = part(firstRow, end);
		TableElement tail = part(end, endRow);
		// The tail starts after the head's positions, which rowLength counts with each row's end.
		tail.position = position + head.getLength();
		return new DocumentElement[] { head, tail };
	}

	@Override
	public void draw(Canvas canvas) {
		int margin = (int) WordGraphicsContext.toPixels(CELL_MARGIN);
		Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
		line.setStyle(Paint.Style.STROKE);
		line.setColor(Color.BLACK);
		line.setStrokeWidth(WordGraphicsContext.toPixels(10));
		int y = 0;
		for (int r = firstRow; r < endRow; r++) {
			for (int c = 0; c < cellX[r].length; c++) {
				int count = canvas.save();
				// Content is drawn inset by the padding, with each element placed below the one
				// before it.
				canvas.translate(cellX[r][c] + margin, y);
				for (DocumentElement element : laid.get(r).get(c)) {
					element.draw(canvas);
					canvas.translate(0, element.getHeight());
				}
				canvas.restoreToCount(count);
				if (borders) {
					// Borders take the cell's full width and its row's height, not the content's
					// height.
					canvas.drawRect(cellX[r][c], y, cellX[r][c] + cellWidth[r][c], y + rowHeights[r], line);
				}
			}
			y += rowHeights[r];
		}
	}
}
