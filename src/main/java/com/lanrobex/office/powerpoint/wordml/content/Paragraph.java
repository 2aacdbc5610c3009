/*
 * Builds the in-memory form of one paragraph element. readAttributes keeps five optional
 * revision-id attributes as byte arrays. createChild creates a handler for each recognized child
 * and either sets the single paragraphProperties field or appends the handler to one list per
 * child kind. Every list starts empty rather than null, so readers can iterate any of them without
 * checks. Because each kind goes into its own list, only the order within one kind survives; the
 * interleaving of, say, runs and hyperlinks in the source is not kept.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Paragraph extends XmlElementHandler {

/**
 * Each rsid array holds the encoded characters of the attribute text, not decoded numbers; null
 * means the attribute was absent.
 */
public byte[] rsidRPr;
public byte[] rsidR;
public byte[] rsidDel;
public byte[] rsidP;
public byte[] rsidRDefault;
/**
 * Set from the pPr child; a second pPr replaces the first, and the field stays null when the
 * paragraph has none.
 */
public ParagraphProperties paragraphProperties;
/**
 * The lists below are created eagerly and filled only by createChild, one entry per matching
 * child, in document order.
 */
public List<CustomXmlRun> customXmls = new ArrayList<CustomXmlRun>();
public List<SmartTag> smartTags = new ArrayList<SmartTag>();
public List<SdtRun> sdts = new ArrayList<SdtRun>();
public List<WordRunParser> runs = new ArrayList<WordRunParser>();
public List<ProofError> proofErrors = new ArrayList<ProofError>();
public List<PermStart> permStarts = new ArrayList<PermStart>();
public List<PermEnd> permEnds = new ArrayList<PermEnd>();
public List<BookmarkStart> bookmarkStarts = new ArrayList<BookmarkStart>();
/**
 * Several kinds share a handler type: bookmark, move and comment-range ends all use RangeEnd, and
 * the four tracked-change wrappers all use RunTrackChange, so the list a value sits in, not its
 * type, tells what it was.
 */
public List<RangeEnd> bookmarkEnds = new ArrayList<RangeEnd>();
public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();
public List<RangeEnd> moveFromRangeEnds = new ArrayList<RangeEnd>();
public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();
public List<RangeEnd> moveToRangeEnds = new ArrayList<RangeEnd>();
public List<RangeEnd> commentRangeStarts = new ArrayList<RangeEnd>();
public List<RangeEnd> commentRangeEnds = new ArrayList<RangeEnd>();
public List<CustomXmlRangeStart> customXmlInsRangeStarts = new ArrayList<CustomXmlRangeStart>();
public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();
public List<CustomXmlRangeStart> customXmlDelRangeStarts = new ArrayList<CustomXmlRangeStart>();
public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();
public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts = new ArrayList<CustomXmlRangeStart>();
public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();
public List<CustomXmlRangeStart> customXmlMoveToRangeStarts = new ArrayList<CustomXmlRangeStart>();
public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();
public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();
public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();
public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();
/**
 * Math content comes in two forms: oMathPara children go to oMathParagraphs as MathPara handlers,
 * and oMath children go to oMaths as MathContainer handlers.
 */
public List<MathPara> oMathParagraphs = new ArrayList<MathPara>();
public List<MathContainer> oMaths = new ArrayList<MathContainer>();
public List<SimpleField> fieldsSimple = new ArrayList<SimpleField>();
public List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();
public List<AttachedTemplate> subDocs = new ArrayList<AttachedTemplate>();

@Override
public void readAttributes(Attributes attrs) {
// getBytes uses the platform default charset, so for ASCII text an eight-character value yields
// eight bytes; the copy made by new String does not change the content.
String rsidRPr = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
if (rsidRPr != null) {
this.rsidRPr = (new String(rsidRPr)).getBytes();
}
String rsidR = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
if (rsidR != null) {
this.rsidR = (new String(rsidR)).getBytes();
}
String rsidDel = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
if (rsidDel != null) {
this.rsidDel = (new String(rsidDel)).getBytes();
}
String rsidP = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidP");
if (rsidP != null) {
this.rsidP = (new String(rsidP)).getBytes();
}
String rsidRDefault = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRDefault");
if (rsidRDefault != null) {
this.rsidRDefault = (new String(rsidRDefault)).getBytes();
}
}

@Override
public XmlElementHandler createChild(String name) {
// The returned handler is the same object stored on this paragraph, so whatever the caller fills
// into it is visible through these fields.
if ("pPr".equals(name)) {
this.paragraphProperties = new ParagraphProperties();
return this.paragraphProperties;
} else 
if ("customXml".equals(name)) {
CustomXmlRun temp = new CustomXmlRun();
this.customXmls.add(temp);
return temp;
} else 
if ("smartTag".equals(name)) {
SmartTag temp = new SmartTag();
this.smartTags.add(temp);
return temp;
} else 
if ("sdt".equals(name)) {
SdtRun temp = new SdtRun();
this.sdts.add(temp);
return temp;
} else 
if ("r".equals(name)) {
WordRunParser temp = new WordRunParser();
this.runs.add(temp);
return temp;
} else 
if ("proofErr".equals(name)) {
ProofError temp = new ProofError();
this.proofErrors.add(temp);
return temp;
} else 
if ("permStart".equals(name)) {
PermStart temp = new PermStart();
this.permStarts.add(temp);
return temp;
} else 
if ("permEnd".equals(name)) {
PermEnd temp = new PermEnd();
this.permEnds.add(temp);
return temp;
} else 
if ("bookmarkStart".equals(name)) {
BookmarkStart temp = new BookmarkStart();
this.bookmarkStarts.add(temp);
return temp;
} else 
if ("bookmarkEnd".equals(name)) {
RangeEnd temp = new RangeEnd();
this.bookmarkEnds.add(temp);
return temp;
} else 
if ("moveFromRangeStart".equals(name)) {
RangeStart temp = new RangeStart();
this.moveFromRangeStarts.add(temp);
return temp;
} else 
if ("moveFromRangeEnd".equals(name)) {
RangeEnd temp = new RangeEnd();
this.moveFromRangeEnds.add(temp);
return temp;
} else 
if ("moveToRangeStart".equals(name)) {
RangeStart temp = new RangeStart();
this.moveToRangeStarts.add(temp);
return temp;
} else 
if ("moveToRangeEnd".equals(name)) {
RangeEnd temp = new RangeEnd();
this.moveToRangeEnds.add(temp);
return temp;
} else 
if ("commentRangeStart".equals(name)) {
RangeEnd temp = new RangeEnd();
this.commentRangeStarts.add(temp);
return temp;
} else 
if ("commentRangeEnd".equals(name)) {
RangeEnd temp = new RangeEnd();
this.commentRangeEnds.add(temp);
return temp;
} else 
if ("customXmlInsRangeStart".equals(name)) {
CustomXmlRangeStart temp = new CustomXmlRangeStart();
this.customXmlInsRangeStarts.add(temp);
return temp;
} else 
if ("customXmlInsRangeEnd".equals(name)) {
CustomXmlRangeEnd temp = new CustomXmlRangeEnd();
this.customXmlInsRangeEnds.add(temp);
return temp;
} else 
if ("customXmlDelRangeStart".equals(name)) {
CustomXmlRangeStart temp = new CustomXmlRangeStart();
this.customXmlDelRangeStarts.add(temp);
return temp;
} else 
if ("customXmlDelRangeEnd".equals(name)) {
CustomXmlRangeEnd temp = new CustomXmlRangeEnd();
this.customXmlDelRangeEnds.add(temp);
return temp;
} else 
if ("customXmlMoveFromRangeStart".equals(name)) {
CustomXmlRangeStart temp = new CustomXmlRangeStart();
this.customXmlMoveFromRangeStarts.add(temp);
return temp;
} else 
if ("customXmlMoveFromRangeEnd".equals(name)) {
CustomXmlRangeEnd temp = new CustomXmlRangeEnd();
this.customXmlMoveFromRangeEnds.add(temp);
return temp;
} else 
if ("customXmlMoveToRangeStart".equals(name)) {
CustomXmlRangeStart temp = new CustomXmlRangeStart();
this.customXmlMoveToRangeStarts.add(temp);
return temp;
} else 
if ("customXmlMoveToRangeEnd".equals(name)) {
CustomXmlRangeEnd temp = new CustomXmlRangeEnd();
this.customXmlMoveToRangeEnds.add(temp);
return temp;
} else 
if ("ins".equals(name)) {
RunTrackChange temp = new RunTrackChange();
this.insertions.add(temp);
return temp;
} else 
if ("del".equals(name)) {
RunTrackChange temp = new RunTrackChange();
this.deletions.add(temp);
return temp;
} else 
if ("moveFrom".equals(name)) {
RunTrackChange temp = new RunTrackChange();
this.moveFroms.add(temp);
return temp;
} else 
if ("moveTo".equals(name)) {
RunTrackChange temp = new RunTrackChange();
this.moveTos.add(temp);
return temp;
} else 
if ("oMathPara".equals(name)) {
MathPara temp = new MathPara();
this.oMathParagraphs.add(temp);
return temp;
} else 
if ("oMath".equals(name)) {
MathContainer temp = new MathContainer();
this.oMaths.add(temp);
return temp;
} else 
if ("fldSimple".equals(name)) {
SimpleField temp = new SimpleField();
this.fieldsSimple.add(temp);
return temp;
} else 
if ("hyperlink".equals(name)) {
Hyperlink temp = new Hyperlink();
this.hyperlinks.add(temp);
return temp;
} else 
if ("subDoc".equals(name)) {
AttachedTemplate temp = new AttachedTemplate();
this.subDocs.add(temp);
return temp;
} else {
// Any child name not listed throws; XmlHandlerParser then skips that element with its content.
throw new RuntimeException("Element 'CT_P' sholdn't have child element '"+ name +"'!");
}
}
}
