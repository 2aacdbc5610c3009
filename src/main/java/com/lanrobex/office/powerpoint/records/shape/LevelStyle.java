/*
 * Pairs the indent properties (ShapeMiscProperties) and bullet properties (ValueProperties) of one
 * level; LevelStyleList parses and writes an array of these.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.IOException;
import java.io.OutputStream;

public class LevelStyle {

	private ShapeMiscProperties indentProps;
	private ValueProperties bulletProps;

	public LevelStyle(int placeholder, int indentLevel) {
		indentProps = new ShapeMiscProperties();
		bulletProps = new ValueProperties();

		switch (placeholder) {
		default:
			break;
		}
	}

	public LevelStyle(ShapeMiscProperties indentProps, ValueProperties bulletProps) {
		this.indentProps = indentProps;
		this.bulletProps = bulletProps;
	}

	public ShapeMiscProperties getIndentProps() {
		return indentProps;
	}

	public void setBulletProps(ValueProperties bulletProps) {
		this.bulletProps = bulletProps;
	}

	public void setIndentProps(ShapeMiscProperties indentProps) {
		this.indentProps = indentProps;
	}

	/**
	 * Indent first, then bullets, the same order LevelStyleList reads them with readAt and
	 * readFrom; swapping them would break a write-then-read round trip.
	 */
	public void writeTo(OutputStream out) throws IOException {
		indentProps.writeTo(out);
		bulletProps.write(out);
	}

	public ValueProperties getBulletProps() {
		return bulletProps;
	}
}
