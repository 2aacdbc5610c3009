/*
 * Lays out a table shape on first draw and again after each refresh, then draws the laid-out table
 * with a TableRenderer. The table properties and style are resolved once at construction, falling
 * back to a default table style when the resources and theme give none. Cell text uses the default
 * text style.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.util.Log;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.TableShape;
import com.lanrobex.office.powerpoint.textlayout.TableLayout;
import com.lanrobex.office.powerpoint.model.TableStyles;
import com.lanrobex.office.powerpoint.model.TextStyles;
import com.lanrobex.office.powerpoint.model.style.TableProperties;
import com.lanrobex.office.powerpoint.model.style.TableStyle;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LayoutTable;
import com.lanrobex.office.powerpoint.view.render.TableRenderer;

/**
 * Lays out and draws a table shape.
 */
public class TableView extends ShapeView<TableShape> {
	private TextStyle cellTree;
	private TableProperties tableTree;
	private TableStyle spanTree;
	private LayoutTable tableBox;
	/**
	 * Set while the laid-out table is stale; draw rebuilds tableBox whenever it is set.
	 */
	private boolean needsLayout;

	public TableView(GraphicsContext context, ShapeModel container, TableShape shape,
			ScaleProvider scaleProvider) {
		super(context, container, shape, scaleProvider);
		this.tableTree = new TableProperties(shape.getTableProperties());
		this.spanTree = tableTree.findStyle(container.getResources(), container.getTheme());
		if(spanTree == null){
			this.spanTree = new TableStyle(TableStyles.DEFAULT, container.getTheme());
		}
		this.cellTree = TextStyles.DEFAULT;
		this.needsLayout = true;
	}

	/**
	 * Clears the flag first and logs the shape's trees. It then lays the table out into a new
	 * LayoutTable, passing the view width as cell spacing and the provider's x and y scales as
	 * vertical and horizontal scale.
	 */
	private void buildTableBox() {
		needsLayout = false;

		android.util.Log
				.i("table cell tree", ((TableShape) getShape()).getCellTree().toString()); //$NON-NLS-1$
		android.util.Log
				.i("table content tree", getShape().getContentTree().toString()); //$NON-NLS-1$

		Log.i("table row tree", ((TableShape) getShape()).getRowTree().toString()); //$NON-NLS-1$
		Log.i("span tree:", ((TableShape) getShape()).getSpanTree().toString()); //$NON-NLS-1$
		Log.i("paragraph tree", ((TableShape) getShape()).getParagraphTree().toString()); //$NON-NLS-1$

		TableLayout tableLayout = new TableLayout(getContext(),
				(TableShape) getShape());
		tableLayout.setCellSpacing((int) this.getWidth());
		tableLayout.setVerticalScale(getProviderScaleX());
		tableLayout.setHorizontalScale(getProviderScaleY());
		this.tableBox = new LayoutTable();
		tableLayout.layoutTable(tableBox, this.getContainer().getColorResolver(), cellTree, tableTree, spanTree);
		Log.i("table box wrapped", "table box wrapped"); //$NON-NLS-1$
		Log.i("table box", tableBox.toString()); //$NON-NLS-1$
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.needsLayout) {
			buildTableBox();
		}

		// When no laid-out table exists, the flag is raised again so the next draw retries the
		// layout.
		if (this.tableBox != null) {
			TableRenderer renderer = new TableRenderer(
					null, getContext(), getContainer().getResources(),
					null, getShape(), this.getContainer().getColorResolver(), this.cellTree);
			renderer.draw(this.tableBox, canvas, this.tableTree,
					this.spanTree);
		} else {
			this.needsLayout = true;
			this.onAttached();
		}
	}

	/**
	 * Layout reads the view width, so it is redone on the next draw.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.needsLayout = true;
	}
}
