/*
 * Draws and hit-tests a group shape through a list of child views built from the group's children.
 * Child coordinates are scaled by the ratio of the group extent to the child extent, times the
 * parent's scale, and shifted by the child offset. Drawing applies that shift to the canvas, and
 * hit testing maps the point through its inverse.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.GroupShape;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.a.LongPairAlt;
import com.lanrobex.office.powerpoint.media.FloatPoint;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupShapeView extends ShapeView<GroupShape> implements ScaleProvider {
	protected List<ShapeView<?>> children;
	private double scaleX;
	private double scaleY;
	private Matrix offsetMatrix;
	private Matrix inverseMatrix2;

	/**
	 * Scales are set first because initOffsetMatrix reads them and the children get this view as
	 * their ScaleProvider; children are built only when computeMatrix returns true.
	 */
	public GroupShapeView(GraphicsContext renderer, ShapeModel data, GroupShape shapeSource,
			ScaleProvider parent) {
		super(renderer, data, shapeSource, parent);
		initScales();
		children = new ArrayList<ShapeView<?>>();
		offsetMatrix = new Matrix();
		inverseMatrix2 = new Matrix();
		if (computeMatrix()) {
			Iterator<?> iterator = shapeSource.childIterator();
			while (iterator.hasNext()) {
				ShapeView<?> childView = ViewFactory.create(renderer, data, (Shape) iterator.next(), this);
				children.add(childView);
			}
		}
		initOffsetMatrix();
	}

	// Ratio of the group's extent to its children's coordinate extent
	private void initScales() {
		// A 2000 extent over a 1000 child extent gives 2.0; a zero child extent gives 1 rather
		// than dividing by zero.
		LongPairAlt groupExt = shapeSource.getExtent();
		LongPairAlt chExt = shapeSource.getChildExtent();
		long cx = chExt.first;
		long cy = chExt.second;
		if (cx != 0)
			scaleX = (double) groupExt.first / (double) cx;
		else
			scaleX = 1;
		if (cy != 0)
			scaleY = (double) groupExt.second / (double) cy;
		else
			scaleY = 1;
	}

	// Shifts children so the child offset maps to the group's origin
	private void initOffsetMatrix() {
		LongPair childOffset = shapeSource.getChildOffset();
		double cX = renderer.toPixels(childOffset.first) * getScaleX();
		double cY = renderer.toPixels(childOffset.second) * getScaleY();
		offsetMatrix.setTranslate(-(float) cX, -(float) cY);
		// The inverse lets hitChildren move a point into child space the same way draw moves the
		// children.
		offsetMatrix.invert(inverseMatrix2);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.save();
		Matrix matrix = canvas.getMatrix();
		// Each child draws between save and restore so its canvas changes do not carry over to the
		// next sibling.
		matrix.preConcat(offsetMatrix);
		canvas.setMatrix(matrix);
		for (ShapeView<?> child : children) {
			canvas.save();
			child.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public void setParent(ShapeView<?> parent) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(FloatPoint point) {
		if (super.contains(point)) {
			if (hitChildren(point))
				return true;
		}
		return false;
	}

	public void addChild(ShapeView<?> shapeView) {

		children.add(shapeView);
	}

	protected boolean computeMatrix() {
		return true;
	}

	protected boolean hitChildren(FloatPoint point) {
		// The copy leaves the caller's point unmoved; the first child hit, in list order, shows
		// its border and ends the search.
		FloatPoint pt = point.copy();
		inverseMatrix2.mapPoints(pt.components);
		for (ShapeView<?> child : children) {
			if (child.contains(pt)) {
				child.showBorder();
				return true;
			}
		}
		return false;
	}

	@Override
	public void hideBorder() {
		super.hideBorder();
		for (ShapeView<?> child : children) {
			child.hideBorder();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		for (ShapeView<?> child : children)
			child.refresh();
	}

	@Override
	public double getScaleX() {
		return getProviderScaleX() * scaleX;
	}

	@Override
	public double getScaleY() {
		return getProviderScaleY() * scaleY;
	}

	@Override
	public void detach() {
		throw new UnsupportedOperationException();
	}

}
