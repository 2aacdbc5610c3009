/*
 * Parses a reduced paragraph-properties element; ParagraphPropertiesChange stores one for its pPr
 * child. It recognizes the same children as ParagraphProperties except rPr, sectPr and pPrChange,
 * and stores each in a same-named field, replacing any earlier one. It reads no attributes.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Extends XmlElementHandler directly instead of sharing code with ParagraphProperties, so adding a
 * property means editing both classes in step.
 */
public class ParagraphPropertiesBase extends XmlElementHandler {

/**
 * A field left null means the matching child did not appear; no defaults are filled in here.
 */
public Justification jc;
public TextDirection textDirection;
public TextAlignment textAlignment;
public TextboxTightWrap textboxTightWrap;
/**
 * outlineLvl and divId both use DecimalNumber, and the on/off toggles all use OnOffValue; the
 * field chosen by name is what tells them apart.
 */
public DecimalNumber outlineLvl;
public DecimalNumber divId;
public ConditionalFormat cnfStyle;
public StringValue pStyle;
public OnOffValue keepNext;
public OnOffValue keepLines;
public OnOffValue pageBreakBefore;
public FrameProperties framePr;
public OnOffValue widowControl;
public NumberingProps numPr;
public OnOffValue suppressLineNumbers;
/**
 * pBdr builds a ParagraphBorders, which in turn creates one Border per edge.
 */
public ParagraphBorders pBdr;
public Shd shd;
public Tabs tabs;
public OnOffValue suppressAutoHyphens;
public OnOffValue kinsoku;
public OnOffValue wordWrap;
public OnOffValue overflowPunct;
public OnOffValue topLinePunct;
public OnOffValue autoSpaceDE;
public OnOffValue autoSpaceDN;
public OnOffValue bidi;
public OnOffValue adjustRightInd;
public OnOffValue snapToGrid;
/**
 * spacing and ind get Spacing and Indent handlers, and their values are read by those classes, not
 * here.
 */
public Spacing spacing;
public Indent ind;
public OnOffValue contextualSpacing;
public OnOffValue mirrorIndents;
public OnOffValue suppressOverlap;

/**
 * The empty body reads nothing, so any attributes on this element are ignored.
 */
@Override
public void readAttributes(Attributes attrs) {
}

@Override
public XmlElementHandler createChild(String name) {
// A repeated child replaces its earlier handler, and the old one is dropped along with whatever it
// held.
if ("pStyle".equals(name)) {
this.pStyle = new StringValue();
return this.pStyle;
} else 
if ("keepNext".equals(name)) {
this.keepNext = new OnOffValue();
return this.keepNext;
} else 
if ("keepLines".equals(name)) {
this.keepLines = new OnOffValue();
return this.keepLines;
} else 
if ("pageBreakBefore".equals(name)) {
this.pageBreakBefore = new OnOffValue();
return this.pageBreakBefore;
} else 
if ("framePr".equals(name)) {
this.framePr = new FrameProperties();
return this.framePr;
} else 
if ("widowControl".equals(name)) {
this.widowControl = new OnOffValue();
return this.widowControl;
} else 
if ("numPr".equals(name)) {
this.numPr = new NumberingProps();
return this.numPr;
} else 
if ("suppressLineNumbers".equals(name)) {
this.suppressLineNumbers = new OnOffValue();
return this.suppressLineNumbers;
} else 
if ("pBdr".equals(name)) {
this.pBdr = new ParagraphBorders();
return this.pBdr;
} else 
if ("shd".equals(name)) {
this.shd = new Shd();
return this.shd;
} else 
if ("tabs".equals(name)) {
this.tabs = new Tabs();
return this.tabs;
} else 
if ("suppressAutoHyphens".equals(name)) {
this.suppressAutoHyphens = new OnOffValue();
return this.suppressAutoHyphens;
} else 
if ("kinsoku".equals(name)) {
this.kinsoku = new OnOffValue();
return this.kinsoku;
} else 
if ("wordWrap".equals(name)) {
this.wordWrap = new OnOffValue();
return this.wordWrap;
} else 
if ("overflowPunct".equals(name)) {
this.overflowPunct = new OnOffValue();
return this.overflowPunct;
} else 
if ("topLinePunct".equals(name)) {
this.topLinePunct = new OnOffValue();
return this.topLinePunct;
} else 
if ("autoSpaceDE".equals(name)) {
this.autoSpaceDE = new OnOffValue();
return this.autoSpaceDE;
} else 
if ("autoSpaceDN".equals(name)) {
this.autoSpaceDN = new OnOffValue();
return this.autoSpaceDN;
} else 
if ("bidi".equals(name)) {
this.bidi = new OnOffValue();
return this.bidi;
} else 
if ("adjustRightInd".equals(name)) {
this.adjustRightInd = new OnOffValue();
return this.adjustRightInd;
} else 
if ("snapToGrid".equals(name)) {
this.snapToGrid = new OnOffValue();
return this.snapToGrid;
} else 
if ("spacing".equals(name)) {
this.spacing = new Spacing();
return this.spacing;
} else 
if ("ind".equals(name)) {
this.ind = new Indent();
return this.ind;
} else 
if ("contextualSpacing".equals(name)) {
this.contextualSpacing = new OnOffValue();
return this.contextualSpacing;
} else 
if ("mirrorIndents".equals(name)) {
this.mirrorIndents = new OnOffValue();
return this.mirrorIndents;
} else 
if ("suppressOverlap".equals(name)) {
this.suppressOverlap = new OnOffValue();
return this.suppressOverlap;
} else 
if ("jc".equals(name)) {
this.jc = new Justification();
return this.jc;
} else 
if ("textDirection".equals(name)) {
this.textDirection = new TextDirection();
return this.textDirection;
} else 
if ("textAlignment".equals(name)) {
this.textAlignment = new TextAlignment();
return this.textAlignment;
} else 
if ("textboxTightWrap".equals(name)) {
this.textboxTightWrap = new TextboxTightWrap();
return this.textboxTightWrap;
} else 
if ("outlineLvl".equals(name)) {
this.outlineLvl = new DecimalNumber();
return this.outlineLvl;
} else 
if ("divId".equals(name)) {
this.divId = new DecimalNumber();
return this.divId;
} else 
if ("cnfStyle".equals(name)) {
this.cnfStyle = new ConditionalFormat();
return this.cnfStyle;
} else {
// rPr, sectPr and pPrChange, which ParagraphProperties accepts, reach this throw here, as does any
// unknown name.
throw new RuntimeException("Element 'CT_PPrBase' sholdn't have child element '"+ name +"'!");
}
}
}
