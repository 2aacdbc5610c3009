/*
 * Parses a paragraph-properties element by creating a typed handler for each recognized child and
 * storing it in the field of the same name; the element itself carries no attributes. It accepts
 * every child that ParagraphPropertiesBase accepts plus three more: rPr, sectPr and pPrChange.
 * Each field is single-valued, so a repeated child replaces the earlier handler, and a child that
 * never appears leaves its field null, which readers must treat as not set.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ParagraphProperties extends XmlElementHandler {

/**
 * The fields from jc to cnfStyle and from pStyle to suppressOverlap match ParagraphPropertiesBase
 * by name and type; rPr, sectPr and pPrChange are the additions.
 */
public Justification jc;
public TextDirection textDirection;
public TextAlignment textAlignment;
public TextboxTightWrap textboxTightWrap;
/**
 * outlineLvl and divId share the DecimalNumber handler type and differ only in which field
 * receives it.
 */
public DecimalNumber outlineLvl;
public DecimalNumber divId;
public ConditionalFormat cnfStyle;
public RunProperties rPr;
public SectPr sectPr;
/**
 * pPrChange holds a ParagraphPropertiesBase, which rejects rPr, sectPr and pPrChange, so a change
 * record cannot itself nest another change record.
 */
public ParagraphPropertiesChange pPrChange;
public StringValue pStyle;
/**
 * Each on/off flag gets its own OnOffValue handler; a null field means the child was absent, which
 * a reader must keep apart from a present OnOffValue.
 */
public OnOffValue keepNext;
public OnOffValue keepLines;
public OnOffValue pageBreakBefore;
public FrameProperties framePr;
public OnOffValue widowControl;
public NumberingProps numPr;
public OnOffValue suppressLineNumbers;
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
public Spacing spacing;
public Indent ind;
public OnOffValue contextualSpacing;
public OnOffValue mirrorIndents;
public OnOffValue suppressOverlap;

@Override
public void readAttributes(Attributes attrs) {
}

@Override
public XmlElementHandler createChild(String name) {
// Names are matched exactly and case-sensitively by String.equals, and each branch tests a
// distinct name, so the order of the branches does not change which one matches.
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
} else 
if ("rPr".equals(name)) {
// This RunProperties handler is held on the paragraph properties, not on any run.
this.rPr = new RunProperties();
return this.rPr;
} else 
if ("sectPr".equals(name)) {
// A sectPr nested in paragraph properties gets its own SectPr handler, and each new sectPr child
// replaces the previous one.
this.sectPr = new SectPr();
return this.sectPr;
} else 
if ("pPrChange".equals(name)) {
this.pPrChange = new ParagraphPropertiesChange();
return this.pPrChange;
} else {
// Any other name, including a misspelled or differently cased one, throws RuntimeException
// carrying the unexpected name.
throw new RuntimeException("Element 'CT_PPr' sholdn't have child element '"+ name +"'!");
}
}
}
