/*
 * Holds one theme's twelve base colors and answers slot lookups from them. Callers fill the slots
 * through the setters after construction, and resolveColor maps each of the eighteen SchemeColor
 * names onto those fields, with paired aliases sharing one field and an unset slot falling back to
 * ColorValue.TRANSPARENT.
 */
package com.lanrobex.office.powerpoint.common;

import android.util.Log;

import com.lanrobex.office.powerpoint.model.ColorValue;

public class ColorScheme implements ColorResolver {

	private String name;
	private ColorValue dark1;
	private ColorValue dark2;
	private ColorValue light1;
	private ColorValue light2;
	private ColorValue accent1;
	private ColorValue accent2;
	private ColorValue accent3;
	private ColorValue accent4;
	private ColorValue accent5;
	private ColorValue accent6;
	private ColorValue hyperlink;
	private ColorValue hyperlinkFollowed;

	public ColorScheme() {
	}
	
	public ColorScheme(String name) {
		this.name = name;
	}

	@Override
	public ColorValue resolveColor(SchemeColor style) {
		ColorValue value = null;
		// Background and Light names share the light fields, and Text and Dark names share the
		// dark fields, so Text2 and Dark2 both read dark2. A null style makes the enum switch
		// throw NullPointerException.
		switch (style) {
		case Accent1:
			value = accent1;
			break;
		case Accent2:
			value = accent2;
			break;
		case Accent3:
			value = accent3;
			break;
		case Accent4:
			value = accent4;
			break;
		case Accent5:
			value = accent5;
			break;
		case Accent6:
			value = accent6;
			break;
		case Background1:
		case Light1:
			value = light1;
			break;
		case Background2:
		case Light2:
			value = light2;
			break;
		case Text1:
		case Dark1:
			value = dark1;
			break;
		case Text2:
		case Dark2:
			value = dark2;
			break;
		case HyperlinkFollowed:
			value = hyperlinkFollowed;
			break;
		case Hyperlink:
			value = hyperlink;
			break;
		// The scheme has no color of its own for these two, so they yield ColorValue.RED with a
		// warning; the override resolvers in this package answer them without calling the resolver
		// they wrap.
		case StyleColor:
		case TextColor:
			value = ColorValue.RED;
			Log.w("SlideViewer", "Set " + style.name() + "!!!");
			break;
		}
		// Unset slots stay null: a scheme with only dark1 set returns dark1 for Text1 but logs and
		// returns TRANSPARENT for Accent3.
		if (value == null) {
			Log.w("SlideViewer", "Can not find color " + style
					+ ". Use transparent color instead.");
			return ColorValue.TRANSPARENT;
		}
		return value;
	}

	public String getName() {
		return name;
	}

	public void setDark1(ColorValue dark1) {
		this.dark1 = dark1;
	}

	public void setDark2(ColorValue dark2) {
		this.dark2 = dark2;
	}

	public void setLight1(ColorValue light1) {
		this.light1 = light1;
	}

	public void setLight2(ColorValue light2) {
		this.light2 = light2;
	}

	public void setAccent1(ColorValue accent1) {
		this.accent1 = accent1;
	}

	public void setAccent2(ColorValue accent2) {
		this.accent2 = accent2;
	}

	public void setAccent3(ColorValue accent3) {
		this.accent3 = accent3;
	}

	public void setAccent4(ColorValue accent4) {
		this.accent4 = accent4;
	}

	public void setAccent5(ColorValue accent5) {
		this.accent5 = accent5;
	}

	public void setAccent6(ColorValue accent6) {
		this.accent6 = accent6;
	}

	public void setHyperlink(ColorValue hyperlink) {
		this.hyperlink = hyperlink;
	}

	public void setHyperlinkFollowed(ColorValue hyperlinkFollowed) {
		this.hyperlinkFollowed = hyperlinkFollowed;
	}

}
