package com.lanrobex.office.powerpoint.view.layout;

import com.lanrobex.office.powerpoint.common.document.TableSource;
import com.lanrobex.office.powerpoint.media.IntHolder;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.properties.CellMetrics;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a table, row by row, each a ParagraphLayout whose length is its share of the
 * table's text; once laid out, each row has a top and a height (pixels), and a cell merged into
 * the cell above it is drawn as part of that one.
 */
public class LayoutTable {

	private final List<ParagraphLayout> cells = new ArrayList<ParagraphLayout>();
	private final List<Integer> cellRows = new ArrayList<Integer>();
	private final List<Integer> cellColumns = new ArrayList<Integer>();
	private final List<Integer> rowFirstCells = new ArrayList<Integer>();
	private final List<Integer> rowSpans = new ArrayList<Integer>();
	private int rowStart;
	private int[] rowHeights = new int[0];
	private int[] rowTops = new int[0];
	private int top;

	/**
	 * Walks the cells in table order.
	 */
	public class CellIterator {
		private int index;

		CellIterator(int index) {
			this.index = index;
		}

		public ParagraphLayout current() {
			return cells.get(index);
		}

		/** The column of the current cell. */
		public int nextIndex() {
			return cellColumns.get(index);
		}

		public void advance() {
			index++;
		}

		public boolean hasNext() {
			return index < cells.size();
		}
	}

	public void addCell(ParagraphLayout cell) {
		cellColumns.add(cells.size() - rowStart);
		cellRows.add(rowFirstCells.size());
		rowSpans.add(1);
		cells.add(cell);
	}

	public void endRow() {
		rowFirstCells.add(rowStart);
		rowStart = cells.size();
	}

	public int getRowCount() {
		return rowFirstCells.size();
	}

	/**
	 * A cell that spans rows (CellMetrics.ROW_SPAN) takes the cells below it in its column; the
	 * scan starts at firstRow and visits every step-th row.
	 */
	public void applyBorders(int firstRow, int step, TableSource source) {
		int offset = 0;
		for (int i = 0; i < cells.size(); i++) {
			int row = cellRows.get(i);
			if (row >= firstRow && (row - firstRow) % step == 0 && rowSpans.get(i) > 0) {
				PropertyMap properties = source.getCellProperties(offset, PropertyType.TableCellProperties);
				IntValue span = properties != null ? (IntValue) properties.getProperty(CellMetrics.ROW_SPAN) : null;
				if (span != null && span.getValue() > 1) {
					rowSpans.set(i, span.getValue());
					for (int r = 1; r < span.getValue() && row + r < getRowCount(); r++) {
						int below = cellAt(row + r, cellColumns.get(i));
						if (below >= 0) {
							rowSpans.set(below, 0);
						}
					}
				}
			}
			offset += cells.get(i).getLength();
		}
	}

	private int cellAt(int row, int column) {
		int end = row + 1 < getRowCount() ? rowFirstCells.get(row + 1) : cells.size();
		for (int i = rowFirstCells.get(row); i < end; i++) {
			if (cellColumns.get(i) == column) {
				return i;
			}
		}
		return -1;
	}

	/** How many rows the current cell covers; 0 for a cell merged into the one above. */
	public int getRowSpan(CellIterator cell) {
		return rowSpans.get(cell.index);
	}

	public void reset() {
		rowHeights = new int[getRowCount()];
		rowTops = new int[getRowCount()];
	}

	public void beginRows() {
		top = 0;
	}

	/** The row that holds the text offset. */
	public int rowIndexOf(int offset) {
		int end = 0;
		for (int i = 0; i < cells.size(); i++) {
			end += cells.get(i).getLength();
			if (offset < end) {
				return cellRows.get(i);
			}
		}
		return getRowCount() - 1;
	}

	/** Sets the index of the row's first cell and the row's first text offset. */
	public void locateRow(int row, IntHolder cellIndex, IntHolder offset) {
		cellIndex.value = rowFirstCells.get(row);
		offset.value = 0;
		for (int i = 0; i < cellIndex.value; i++) {
			offset.value += cells.get(i).getLength();
		}
	}

	public CellIterator cellsFrom(int cellIndex) {
		return new CellIterator(cellIndex);
	}

	/** The row of the iterator's current cell. */
	public int positionOf(CellIterator cell) {
		return cellRows.get(cell.index);
	}

	/** The height the row asks for; finishRow makes it tall enough for its cells. */
	public void setRowHeight(int row, int height) {
		rowHeights[row] = height;
	}

	public void finishRow(int row) {
		int end = row + 1 < getRowCount() ? rowFirstCells.get(row + 1) : cells.size();
		for (int i = rowFirstCells.get(row); i < end; i++) {
			if (rowSpans.get(i) == 1) {
				rowHeights[row] = Math.max(rowHeights[row], cells.get(i).getHeight());
			}
		}
		rowTops[row] = top;
		top += rowHeights[row];
	}

	public int getRowTop(int row) {
		return rowTops[row];
	}

	public int getRowHeight(int row) {
		return rowHeights[row];
	}

	@Override
	public String toString() {
		return "LayoutTable [rows=" + getRowCount() + ", cells=" + cells.size() + ", height=" + top + "]";
	}
}
