/*
 * Builds run formatting from the children of a run properties element. createChild picks a handler
 * type by element name, stores it in the field of that name and returns it so the parser can fill
 * it. Most settings are OnOffValue switches, sizes and offsets use measure handlers, and the
 * change-tracking elements share RunTrackChange. No attributes are read here.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Run properties (CT_RPr, and CT_ParaRPr for the paragraph mark). Absent elements leave their
 * field null, and a repeated element replaces the earlier value. fitText and eastAsianLayout are
 * skipped.
 */
public class RunProperties extends XmlElementHandler {
	public StringValue rStyle;
	public Fonts rFonts;
	/**
	 * b and i are separate elements from bCs and iCs, each with its own handler, so one of a pair
	 * can be set while the other stays null.
	 */
	public OnOffValue b;
	public OnOffValue bCs;
	public OnOffValue i;
	public OnOffValue iCs;
	public OnOffValue caps;
	public OnOffValue smallCaps;
	public OnOffValue strike;
	public OnOffValue dstrike;
	public OnOffValue outline;
	public OnOffValue shadow;
	public OnOffValue emboss;
	public OnOffValue imprint;
	public OnOffValue noProof;
	public OnOffValue snapToGrid;
	public OnOffValue vanish;
	public OnOffValue webHidden;
	public Color color;
	/**
	 * spacing is in twips and position in half points, as their types say, so their numbers can't
	 * be compared directly.
	 */
	public SignedTwipsMeasure spacing;
	public DecimalNumber w;
	public HalfPointMeasure kern;
	public SignedHpsMeasure position;
	/**
	 * sz is a HalfPointMeasure, so a value of 24 stands for 12 pt.
	 */
	public HalfPointMeasure sz;
	public HalfPointMeasure szCs;
	public Highlight highlight;
	public Underline u;
	public StringValue effect;
	public Border bdr;
	public Shd shd;
	public VerticalAlignment vertAlign;
	public OnOffValue rtl;
	public OnOffValue cs;
	public StringValue em;
	/**
	 * lang reuses ThemeFontLang, the same type Settings uses for themeFontLang.
	 */
	public ThemeFontLang lang;
	public OnOffValue specVanish;
	public OnOffValue oMath;
	/**
	 * ins, del, moveFrom and moveTo each get their own RunTrackChange, so one set of properties
	 * can carry several revision marks at once.
	 */
	public RunTrackChange ins;
	public RunTrackChange del;
	public RunTrackChange moveFrom;
	public RunTrackChange moveTo;
	/**
	 * rPrChange holds a RunPropertiesChange, which in turn holds another RunProperties with the
	 * earlier formatting, so the structure nests recursively.
	 */
	public RunPropertiesChange rPrChange;

	@Override
	public XmlElementHandler createChild(String name) {
		// Names are compared exactly and case-sensitively with equals in a linear chain, so a late
		// name such as rPrChange passes every earlier test first.
		if ("rStyle".equals(name)) {
			rStyle = new StringValue();
			return rStyle;
		} else if ("rFonts".equals(name)) {
			rFonts = new Fonts();
			return rFonts;
		} else if ("b".equals(name)) {
			b = new OnOffValue();
			return b;
		} else if ("bCs".equals(name)) {
			bCs = new OnOffValue();
			return bCs;
		} else if ("i".equals(name)) {
			i = new OnOffValue();
			return i;
		} else if ("iCs".equals(name)) {
			iCs = new OnOffValue();
			return iCs;
		} else if ("caps".equals(name)) {
			caps = new OnOffValue();
			return caps;
		} else if ("smallCaps".equals(name)) {
			smallCaps = new OnOffValue();
			return smallCaps;
		} else if ("strike".equals(name)) {
			strike = new OnOffValue();
			return strike;
		} else if ("dstrike".equals(name)) {
			dstrike = new OnOffValue();
			return dstrike;
		} else if ("outline".equals(name)) {
			outline = new OnOffValue();
			return outline;
		} else if ("shadow".equals(name)) {
			shadow = new OnOffValue();
			return shadow;
		} else if ("emboss".equals(name)) {
			emboss = new OnOffValue();
			return emboss;
		} else if ("imprint".equals(name)) {
			imprint = new OnOffValue();
			return imprint;
		} else if ("noProof".equals(name)) {
			noProof = new OnOffValue();
			return noProof;
		} else if ("snapToGrid".equals(name)) {
			snapToGrid = new OnOffValue();
			return snapToGrid;
		} else if ("vanish".equals(name)) {
			vanish = new OnOffValue();
			return vanish;
		} else if ("webHidden".equals(name)) {
			webHidden = new OnOffValue();
			return webHidden;
		} else if ("color".equals(name)) {
			color = new Color();
			return color;
		} else if ("spacing".equals(name)) {
			spacing = new SignedTwipsMeasure();
			return spacing;
		} else if ("w".equals(name)) {
			w = new DecimalNumber();
			return w;
		} else if ("kern".equals(name)) {
			kern = new HalfPointMeasure();
			return kern;
		} else if ("position".equals(name)) {
			position = new SignedHpsMeasure();
			return position;
		} else if ("sz".equals(name)) {
			sz = new HalfPointMeasure();
			return sz;
		} else if ("szCs".equals(name)) {
			szCs = new HalfPointMeasure();
			return szCs;
		} else if ("highlight".equals(name)) {
			highlight = new Highlight();
			return highlight;
		} else if ("u".equals(name)) {
			u = new Underline();
			return u;
		} else if ("effect".equals(name)) {
			effect = new StringValue();
			return effect;
		} else if ("bdr".equals(name)) {
			bdr = new Border();
			return bdr;
		} else if ("shd".equals(name)) {
			shd = new Shd();
			return shd;
		} else if ("vertAlign".equals(name)) {
			vertAlign = new VerticalAlignment();
			return vertAlign;
		} else if ("rtl".equals(name)) {
			rtl = new OnOffValue();
			return rtl;
		} else if ("cs".equals(name)) {
			cs = new OnOffValue();
			return cs;
		} else if ("em".equals(name)) {
			em = new StringValue();
			return em;
		} else if ("lang".equals(name)) {
			lang = new ThemeFontLang();
			return lang;
		} else if ("specVanish".equals(name)) {
			specVanish = new OnOffValue();
			// oMath is an OnOffValue like the other switches.
			return specVanish;
		} else if ("oMath".equals(name)) {
			oMath = new OnOffValue();
			return oMath;
		} else if ("ins".equals(name)) {
			ins = new RunTrackChange();
			return ins;
		} else if ("del".equals(name)) {
			del = new RunTrackChange();
			return del;
		} else if ("moveFrom".equals(name)) {
			moveFrom = new RunTrackChange();
			return moveFrom;
		} else if ("moveTo".equals(name)) {
			moveTo = new RunTrackChange();
			return moveTo;
		} else if ("rPrChange".equals(name)) {
			rPrChange = new RunPropertiesChange();
			return rPrChange;
		} else if ("fitText".equals(name) || "eastAsianLayout".equals(name)) {
			return null;
		} else {
			// The message names CT_RPr even when this object reads the properties of a paragraph
			// mark.
			throw new RuntimeException("Element 'CT_RPr' sholdn't have child element '" + name + "'!");
		}
	}
}
