/*
 * Lays out a matrix element by copying each row node's element nodes into a two-dimensional cells
 * array, which measuring, placing and drawing all read. The constructor takes the row count from
 * the source rows and the column count and alignment from the first props entry, builds the grid
 * and calls relayout. measure lays out every cell, sums the tallest cell of each row and the
 * widest cell of each column plus column gaps, and centres the block on the math axis.
 * positionChildren then places the cells relative to x and y.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathGroup;
import com.lanrobex.office.powerpoint.model.math.MathRow;
import com.lanrobex.office.powerpoint.model.math.MatrixProps;
import com.lanrobex.office.powerpoint.model.math.props.Alignment;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Lays out a MathGroup as a rowCount x columnCount grid. The grid cells are the children of the
 * MathRowNode row nodes, not direct children of this node.
 */
public class MatrixNode extends MathNode {
	private MathGroup source;
	private MathNode[][] cells;
	private int rowCount;
	private int columnCount;

	private Alignment alignment;

	/**
	 * Returns the widest cell of column c, or 0 when there are no rows; each cell read must be
	 * non-null.
	 */
	private float columnWidth(int c) {
		float max = 0;
		for (int r = 0; r != rowCount; r++) {
			if (max < cells[r][c].getWidth()) {
				max = cells[r][c].getWidth();
			}
		}
		return max;
	}

	/**
	 * Returns the tallest cell of row r, or 0 when there are no columns.
	 */
	private float rowHeight(int r) {
		float max = 0;
		for (int c = 0; c != columnCount; c++) {
			if (max < cells[r][c].getHeight()) {
				max = cells[r][c].getHeight();
			}
		}
		return max;
	}

	public MatrixNode(MathGroup source, GraphicsContext graphicsContext,
			ColorResolver resolver, int level, ArgMode mathStyle) {
		super(graphicsContext, resolver, level, mathStyle);
		this.source = source;
		rowCount = source.getRows().size();
		// Only the first props entry is read and is cast to MatrixProps, so the props list must be
		// non-empty with that type first.
		MatrixProps mp = (MatrixProps) source.getProps().get(0);
		columnCount = mp.getColumns().get();
		alignment = (Alignment) mp.getAlignment().get();
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {

		// Cells are laid out before the extents are taken, because rowHeight and columnWidth read
		// their sizes.
		for (int r = 0; r != rowCount; r++) {
			for (int c = 0; c != columnCount; c++) {
				cells[r][c].relayout();
			}
		}

		for (int i = 0; i != rowCount; i++) {
			height += rowHeight(i);
		}

		// The source's text props are applied before the column gap is read, so textStyle reflects
		// this matrix.
		if (source.getSpace() != null && source.getSpace().getTextProps() != null) {
			applyTextProps(source.getSpace().getTextProps(), colorScheme, level,
					mathStyle);
		}

		float columnGap = textStyle.getColumnGap();

		// Gaps go only between columns: widths 10, 20 and 10 with a gap of 4 give a width of 48.
		for (int c = 0; c != columnCount; c++) {
			width += columnWidth(c);
			if (c != columnCount - 1) {
				width += columnGap;
			}
		}

		// center the matrix on the math axis
		descent = y + height / 2 - textStyle.getAxisHeight();
		// With y 0, height 40 and axis height 5, descent is 15 and ascent 25, so the block's
		// midpoint sits at axis height above the baseline.
		ascent = height - this.descent;

	}

	@Override
	public void draw(float parentX, float parentY, Canvas canvas) {
		for (int r = 0; r != rowCount; r++) {
			for (int c = 0; c != columnCount; c++) {
				MathNode child = cells[r][c];
				// Cell coordinates are offsets set by positionChildren and are added to the parent
				// origin here.
				child.draw(child.x + parentX, child.y + parentY, canvas);
			}
		}
	}

	public void setSource(MathGroup source) {
		this.source = source;
	}

	public MathGroup getSource() {
		return this.source;
	}

	@Override
	public void positionChildren() {
		MathNode child = null;

		if (source.getSpace() != null && source.getSpace().getTextProps() != null) {
			applyTextProps(source.getSpace().getTextProps(), colorScheme, level,
					mathStyle);
		}

		float columnGap = textStyle.getColumnGap();

		float lastX = x;
		float pointX = x;
		float pointY = y;
		// With column widths 30 and 20 and a gap of 4, a cell 10 wide in column 1 gets x + 34 + 10
		// - 5, that is x + 39.
		if (Alignment.center == alignment) {
			// each cell is centered inside its column and row
			for (int r = 0; r != rowCount; r++) {
				for (int c = 0; c != columnCount; c++) {
					child = cells[r][c];
					float cw = columnWidth(c);
					float ch = rowHeight(r);
					child.setX(cw / 2 + pointX - child.getWidth() / 2);
					pointX += cw + columnGap;

					child.setY(ch / 2 + pointY - child.getHeight() / 2);

					// After the last column the cursor moves down by this row's height and back to
					// the left edge.
					if (c == columnCount - 1) {
						pointY += ch;
						pointX = lastX;
					}
				}
			}
		} else if (Alignment.left == alignment) {

		} else if (Alignment.right == alignment) {

		}
	}

	@Override
	public void buildChildren() {
		for (MathRow row : source.getRows()) {
			addChild(new MathRowNode(row, graphicsContext, colorScheme, level,
					mathStyle));
		}

		cells = new MathNode[rowCount][columnCount];

		int cellSize = getChildCount();

		// Cells are filled only when the row count and each row's element count match the expected
		// dimensions; otherwise those slots stay null.
		if (cellSize == rowCount) {
			for (int r = 0; r != cellSize; r++) {
				MathRowNode row = (MathRowNode) getChild(r);

				int size = row.getChildCount();

				if (size == columnCount) {
					for (int c = 0; c != size; c++) {
						cells[r][c] = row.getChild(c);
					}
				}
			}
		}
	}

}
