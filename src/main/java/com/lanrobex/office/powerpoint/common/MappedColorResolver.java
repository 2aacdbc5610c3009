/*
 * Renames scheme slots before lookup: twelve names start mapped to themselves, setters point them
 * at another SchemeColor, and resolveColor passes the mapped name to the resolver the provider
 * currently supplies. Light1, Light2, Dark1, Dark2, StyleColor and TextColor always pass through
 * unchanged, since the switch has no case for them.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

/**
 * A {@link ColorResolver} whose mapping can be overridden, but the colors
 * resolved through a {@link ColorResolverProvider}.
 */
public class MappedColorResolver implements ColorResolver {

	private ColorResolverProvider provider;
	private SchemeColor accent1;
	private SchemeColor accent2;
	private SchemeColor accent3;
	private SchemeColor accent4;
	private SchemeColor accent5;
	private SchemeColor accent6;
	private SchemeColor text1;
	private SchemeColor text2;
	private SchemeColor background1;
	private SchemeColor background2;
	private SchemeColor hyperlink;
	private SchemeColor hyperlinkFollowed;

	public MappedColorResolver(ColorResolverProvider provider) {
		this.provider = provider;
		accent1 = SchemeColor.Accent1;
		accent2 = SchemeColor.Accent2;
		accent3 = SchemeColor.Accent3;
		accent4 = SchemeColor.Accent4;
		accent5 = SchemeColor.Accent5;
		accent6 = SchemeColor.Accent6;
		text1 = SchemeColor.Text1;
		text2 = SchemeColor.Text2;
		background1 = SchemeColor.Background1;
		background2 = SchemeColor.Background2;
		hyperlink = SchemeColor.Hyperlink;
		hyperlinkFollowed = SchemeColor.HyperlinkFollowed;
	}

	@Override
	public ColorValue resolveColor(SchemeColor schemeColor) {
		// Mapping is one level deep: after setText1(Background1) and setBackground1(Dark1),
		// resolving Text1 asks for Background1, not Dark1.
		SchemeColor s = schemeColor;
		switch (schemeColor) {
		case Accent1:
			s = accent1;
			break;
		case Accent2:
			s = accent2;
			break;
		case Accent3:
			s = accent3;
			break;
		case Accent4:
			s = accent4;
			break;
		case Accent5:
			s = accent5;
			break;
		case Accent6:
			s = accent6;
			break;
		case Text1:
			s = text1;
			break;
		case Text2:
			s = text2;
			break;
		case Background1:
			s = background1;
			break;
		case Background2:
			s = background2;
			break;
		case Hyperlink:
			s = hyperlink;
			break;
		case HyperlinkFollowed:
			s = hyperlinkFollowed;
			break;
		}

		// The provider is asked on every call, so swapping its resolver takes effect at once.
		ColorResolver r = provider.getResolver();
		return r.resolveColor(s);
	}

	/**
	 * Setters change only which name is requested, never a color; a null set here is forwarded as
	 * null.
	 */
	public void setAccent1(SchemeColor accent1) {
		this.accent1 = accent1;
	}

	public void setAccent2(SchemeColor accent2) {
		this.accent2 = accent2;
	}

	public void setAccent3(SchemeColor accent3) {
		this.accent3 = accent3;
	}

	public void setAccent4(SchemeColor accent4) {
		this.accent4 = accent4;
	}

	public void setAccent5(SchemeColor accent5) {
		this.accent5 = accent5;
	}

	public void setAccent6(SchemeColor accent6) {
		this.accent6 = accent6;
	}

	public void setText1(SchemeColor text1) {
		this.text1 = text1;
	}

	public void setText2(SchemeColor text2) {
		this.text2 = text2;
	}

	public void setBackground1(SchemeColor background1) {
		this.background1 = background1;
	}

	public void setBackground2(SchemeColor background2) {
		this.background2 = background2;
	}

	public void setHyperlink(SchemeColor hyperlink) {
		this.hyperlink = hyperlink;
	}

	public void setHyperlinkFollowed(SchemeColor hyperlinkFollowed) {
		this.hyperlinkFollowed = hyperlinkFollowed;
	}

}
