package com.lanrobex.sdk.word.demo.office.layout;

import android.graphics.Color;

/**
 * What pages are drawn with besides the document: the page colour, the colour of the frame a
 * view draws around each page (white and dark grey when null), and the licence result.
 */
public class ContextInfo {
	public final int pageColor;
	public final int frameColor;
	boolean licensed;

	public ContextInfo(Integer pageColor, Integer frameColor) {
		this.pageColor = pageColor != null ? pageColor : Color.WHITE;
		this.frameColor = frameColor != null ? frameColor : Color.DKGRAY;
	}

	public void setLicense(boolean licensed) {
		this.licensed = licensed;
	}
}
