/*
 * Leaf layout node for a run of text: it stores measurements set from outside (character length,
 * width, height, baseline offset and counts without spaces) plus optional list level data, and
 * returns them unchanged. It has no children, so its iterators are null and removeChildren does
 * nothing.
 */
package com.lanrobex.office.powerpoint.view.layout;

import junit.framework.Assert;

public class TextRun extends LayoutNode {

	protected int length;
	protected int width;
	/**
	 * Width of chars excluding the trailing spaces
	 */
	protected int widthWithoutTrailingSpaces;
	protected int height;
	/**
	 * Character count without spaces, returned by getDrawLength.
	 */
	protected int lengthWithoutSpaces;
	/**
	 * Baseline offset of the text in the text run.
	 */
	protected int baselineOffset;

	protected ListLevelInfo listLevelInfo;

	public void setLength(int length) {
		this.length = length;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setWidthWithoutTrailingSpaces(int widthWithoutTrailingSpaces) {
		this.widthWithoutTrailingSpaces = widthWithoutTrailingSpaces;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBaselineOffset(int baselineOffset) {
		this.baselineOffset = baselineOffset;
	}

	public void setLengthWithoutSpaces(int lengthWithoutSpaces) {
		this.lengthWithoutSpaces = lengthWithoutSpaces;
	}

	public void setListLevelInfo(ListLevelInfo info){
		listLevelInfo = info;
	}

	public int getLength() {
		return length;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getBaselineOffset() {
		return baselineOffset;
	}

	public int getLengthWithoutSpaces() {
		return lengthWithoutSpaces;
	}

	/**
	 * The characters the run takes from the text.
	 */
	public int getCharCount() {
		return length;
	}

	/**
	 * Same value as getLength and getCharCount.
	 */
	public int getRunLength() {
		return length;
	}

	/**
	 * The characters drawn: the run less its trailing spaces and paragraph end.
	 */
	public int getDrawLength() {
		return lengthWithoutSpaces;
	}

	public int getWidthWithoutTrailingSpaces() {
		return widthWithoutTrailingSpaces;
	}

	public ListLevelInfo getListLevelInfo(){
		return listLevelInfo;
	}

	@Override
	public int getKind() {
		return KIND_TEXT;
	}

	@Override
	public void validate() {
		// A run must hold at least one character, so a zero-length run fails validation.
		Assert.assertTrue(height >= 0 && length > 0);
	}

	@Override
	protected void removeChildren() {
		
	}

	@Override
	public NodeIterator iteratorAt(int lengthOffset) {
		// Null marks a leaf for clearRecursively.
		return null;
	}

	@Override
	public NodeIterator iteratorAtOffset(int widthOffset, int heightOffset) {
		return null;
	}

	@Override
	public String toString(){
		// Prints each measurement and the list level text, or "null" when none is set.
		StringBuilder sb = new StringBuilder();
		sb.append(TextRun.class.getSimpleName());
		sb.append(" [");
		sb.append("Length=").append(length).append(',')
			.append("LengthWithouSpaces=").append(lengthWithoutSpaces).append(',')
			.append("Width=").append(width).append(',')
			.append("WidthLastSpaces=").append(widthWithoutTrailingSpaces).append(',')
			.append("Height=").append(height).append(',')
			.append("BaselineOffset=").append(baselineOffset).append(',')
			.append("ListItemInfo=")
			.append(listLevelInfo == null ? "null" : listLevelInfo.toString());
		sb.append(']');
		return sb.toString();
	}

}
