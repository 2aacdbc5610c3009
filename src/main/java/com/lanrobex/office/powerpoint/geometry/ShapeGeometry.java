package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.common.Rect2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the preset shapes. The presets read the size as width/height, w/h or elements/pages
 * and compute their guides in one of four hooks; setSize sets every pair and runs the hooks, so
 * paths, text rectangle, handles and sites can be read after it.
 */
public abstract class ShapeGeometry implements Cloneable {

	protected double width;
	protected double height;
	protected double w;
	protected double h;
	protected double elements;
	protected double pages;

	public void setSize(float width, float height) {
		this.width = this.w = this.elements = width;
		this.height = this.h = this.pages = height;
		computeGuides();
		layout();
		calculate();
		computeGeometry();
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void computeGuides() {
	}

	public void layout() {
	}

	public void calculate() {
	}

	public void computeGeometry() {
	}

	/**
	 * The paths in drawing order; presets that name it getPathList override that instead.
	 */
	public List<? extends GeometryPath> getPaths() {
		return getPathList();
	}

	public List<GeometryPath> getPathList() {
		return new ArrayList<GeometryPath>();
	}

	public abstract Rect2 getTextRect();

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
