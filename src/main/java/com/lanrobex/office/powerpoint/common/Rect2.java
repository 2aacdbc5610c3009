/*
 * Mutable integer rectangle stored as its four edges, with right and bottom exclusive; nothing
 * keeps right above left.
 */
package com.lanrobex.office.powerpoint.common;

import java.io.Serializable;

public class Rect2 implements Serializable {

	private static final long serialVersionUID = -6541388167087688656L;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public Rect2() {
	}

	public Rect2(int left, int top, int right, int bottom) {
		this();
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public Rect2(Rect2 rect) {
		this(rect.left, rect.top, rect.right, rect.bottom);
	}

	public int getLeft() {
		return left;
	}

	public void offset(int dx, int dy) {
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}

	public void set(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Integer division truncates: left 0, right 5 gives 2.
	 */
	public int getCenterX() {
		return (left + right) / 2;
	}

	/**
	 * Right and bottom shift by the old offset before left and top are overwritten, keeping the
	 * size: (10,10,30,20) moved to (0,0) becomes (0,0,20,10).
	 */
	public void moveTo(int x, int y) {
		right += x - left;
		bottom += y - top;
		left = x;
		top = y;
	}

	public int getTop() {
		return top;
	}

	/**
	 * Points on the right or bottom edge fall outside, so (0,0,10,10) rejects x of 10.
	 */
	public boolean contains(int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}

	public int getCenterY() {
		return (top + bottom) / 2;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}

	@Override
	public String toString() {
		return "(" + left + "," + top + ")[" + getWidth() + "," + getHeight()
				+ "]";
	}

}
