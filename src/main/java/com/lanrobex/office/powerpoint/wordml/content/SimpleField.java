/*
 * Builds an in-memory tree for a simple field element. createChildByName receives each child's
 * local name, creates the matching handler, stores it in the list or single field for that name,
 * and returns it as the handler for that child. Each list keeps children of its own kind in
 * arrival order. Order across different kinds is not recorded, so how runs, markers and revisions
 * were interleaved cannot be rebuilt from these fields. Nested fldSimple children become further
 * SimpleField instances. parseAttributes reads the instruction text and two optional flags.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SimpleField extends XmlElementHandler {
	
	/**
	 * Single slot: a second fldData child replaces the first, unlike the list-backed kinds below.
	 */
	public FldData fldData;
	/**
	 * Every list starts empty and only createChildByName appends to it, so a missing kind of child
	 * gives an empty list, never null.
	 */
	public List<CustomXmlRun> customXmls=new ArrayList<CustomXmlRun>();
	public List<SmartTag> smartTags=new ArrayList<SmartTag>();
	public List<SdtRun> sdts=new ArrayList<SdtRun>();
	public List<WordRunParser> runs=new ArrayList<WordRunParser>();
	public List<ProofError> proofErrs=new ArrayList<ProofError>();
	public List<PermStart> permStarts=new ArrayList<PermStart>();
	public List<PermEnd> permEnds=new ArrayList<PermEnd>();
	public List<BookmarkStart> bookmarkStarts=new ArrayList<BookmarkStart>();
	public List<RangeEnd> bookmarkEnds=new ArrayList<RangeEnd>();
	public List<RangeStart> moveFromRangeStarts=new ArrayList<RangeStart>();
	public List<RangeEnd> moveFromRangeEnds=new ArrayList<RangeEnd>();
	public List<RangeStart> moveToRangeStarts=new ArrayList<RangeStart>();
	public List<RangeEnd> moveToRangeEnds=new ArrayList<RangeEnd>();
	public List<RangeEnd> commentRangeStarts=new ArrayList<RangeEnd>();
	public List<RangeEnd> commentRangeEnds=new ArrayList<RangeEnd>();
	public List<CustomXmlRangeStart> customXmlInsRangeStarts=new ArrayList<CustomXmlRangeStart>();
	public List<CustomXmlRangeEnd> customXmlInsRangeEnds=new ArrayList<CustomXmlRangeEnd>();
	public List<CustomXmlRangeStart> customXmlDelRangeStarts=new ArrayList<CustomXmlRangeStart>();
	public List<CustomXmlRangeEnd> customXmlDelRangeEnds=new ArrayList<CustomXmlRangeEnd>();
	public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts=new ArrayList<CustomXmlRangeStart>();
	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds=new ArrayList<CustomXmlRangeEnd>();
	public List<CustomXmlRangeStart> customXmlMoveToRangeStarts=new ArrayList<CustomXmlRangeStart>();
	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds=new ArrayList<CustomXmlRangeEnd>();
	public List<RunTrackChange> insertions=new ArrayList<RunTrackChange>();
	public List<RunTrackChange> deletions=new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveFroms=new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveTos=new ArrayList<RunTrackChange>();
	public List<MathPara> oMathParas=new ArrayList<MathPara>();
	public List<MathContainer> oMaths=new ArrayList<MathContainer>();
	/**
	 * Each nested fldSimple gets a fresh SimpleField, so fields nest as deep as the input does.
	 */
	public List<SimpleField> simpleFields=new ArrayList<SimpleField>();
	public List<Hyperlink> hyperlinks=new ArrayList<Hyperlink>();
	public List<AttachedTemplate> subDocs=new ArrayList<AttachedTemplate>();
	/**
	 * Raw instr text, null until parseAttributes has run.
	 */
	public String instruction;
	/**
	 * fldLock and dirty keep the attribute text as given, with no boolean conversion, and are null
	 * when the attribute is absent.
	 */
	public String fldLock;
	public String dirty;

	@Override
	public XmlElementHandler createChildByName(String name) {
		// Names are compared as exact, case-sensitive local names, and each branch makes a new
		// handler per call, so three "r" children yield three WordRunParser entries in runs.
		if ("fldData".equals(name)) {
			fldData = new FldData();
			return fldData;}
		else if ("customXml".equals(name)) {
			CustomXmlRun handler = new CustomXmlRun();
			customXmls.add(handler);
			return handler;}
		else if ("smartTag".equals(name)) {
			SmartTag handler = new SmartTag();
			smartTags.add(handler);
			return handler;}
		else if ("sdt".equals(name)) {
			SdtRun handler = new SdtRun();
			sdts.add(handler);
			return handler;}
		else if ("r".equals(name)) {
			WordRunParser handler = new WordRunParser();
			runs.add(handler);
			return handler;}
		else if ("proofErr".equals(name)) {
			ProofError handler = new ProofError();
			proofErrs.add(handler);
			return handler;}
		else if ("permStart".equals(name)) {
			PermStart handler = new PermStart();
			permStarts.add(handler);
			return handler;}
		else if ("permEnd".equals(name)) {
			PermEnd handler = new PermEnd();
			permEnds.add(handler);
			return handler;}
		else if ("bookmarkStart".equals(name)) {
			BookmarkStart handler = new BookmarkStart();
			bookmarkStarts.add(handler);
			return handler;}
		else if ("bookmarkEnd".equals(name)) {
			// bookmarkEnd, moveFromRangeEnd and moveToRangeEnd all create RangeEnd, so only the
			// receiving list records which end marker each one was.
			RangeEnd handler = new RangeEnd();
			bookmarkEnds.add(handler);
			return handler;}
		else if ("moveFromRangeStart".equals(name)) {
			RangeStart handler = new RangeStart();
			moveFromRangeStarts.add(handler);
			return handler;}
		else if ("moveFromRangeEnd".equals(name)) {
			RangeEnd handler = new RangeEnd();
			moveFromRangeEnds.add(handler);
			return handler;}
		else if ("moveToRangeStart".equals(name)) {
			RangeStart handler = new RangeStart();
			moveToRangeStarts.add(handler);
			return handler;}
		else if ("moveToRangeEnd".equals(name)) {
			RangeEnd handler = new RangeEnd();
			moveToRangeEnds.add(handler);
			return handler;}
		else if ("commentRangeStart".equals(name)) {
			RangeEnd handler = new RangeEnd();
			commentRangeStarts.add(handler);
			return handler;}
		else if ("commentRangeEnd".equals(name)) {
			RangeEnd handler = new RangeEnd();
			commentRangeEnds.add(handler);
			return handler;}
		else if ("customXmlInsRangeStart".equals(name)) {
			// The four customXml range pairs reuse the same two handler types, told apart only by
			// the list that holds them.
			CustomXmlRangeStart handler = new CustomXmlRangeStart();
			customXmlInsRangeStarts.add(handler);
			return handler;}
		else if ("customXmlInsRangeEnd".equals(name)) {
			CustomXmlRangeEnd handler = new CustomXmlRangeEnd();
			customXmlInsRangeEnds.add(handler);
			return handler;}
		else if ("customXmlDelRangeStart".equals(name)) {
			CustomXmlRangeStart handler = new CustomXmlRangeStart();
			customXmlDelRangeStarts.add(handler);
			return handler;}
		else if ("customXmlDelRangeEnd".equals(name)) {
			CustomXmlRangeEnd handler = new CustomXmlRangeEnd();
			customXmlDelRangeEnds.add(handler);
			return handler;}
		else if ("customXmlMoveFromRangeStart".equals(name)) {
			CustomXmlRangeStart handler = new CustomXmlRangeStart();
			customXmlMoveFromRangeStarts.add(handler);
			return handler;}
		else if ("customXmlMoveFromRangeEnd".equals(name)) {
			CustomXmlRangeEnd handler = new CustomXmlRangeEnd();
			customXmlMoveFromRangeEnds.add(handler);
			return handler;}
		else if ("customXmlMoveToRangeStart".equals(name)) {
			CustomXmlRangeStart handler = new CustomXmlRangeStart();
			customXmlMoveToRangeStarts.add(handler);
			return handler;}
		else if ("customXmlMoveToRangeEnd".equals(name)) {
			CustomXmlRangeEnd handler = new CustomXmlRangeEnd();
			customXmlMoveToRangeEnds.add(handler);
			return handler;}
		else if ("ins".equals(name)) {
			// ins, del, moveFrom and moveTo all create RunTrackChange; the list a handler lands in
			// is the only record of its revision kind.
			RunTrackChange handler = new RunTrackChange();
			insertions.add(handler);
			return handler;}
		else if ("del".equals(name)) {
			RunTrackChange handler = new RunTrackChange();
			deletions.add(handler);
			return handler;}
		else if ("moveFrom".equals(name)) {
			RunTrackChange handler = new RunTrackChange();
			moveFroms.add(handler);
			return handler;}
		else if ("moveTo".equals(name)) {
			RunTrackChange handler = new RunTrackChange();
			moveTos.add(handler);
			return handler;}
		else if ("oMathPara".equals(name)) {
			// Math content is handled by types from the math package, with display-level oMathPara
			// kept apart from inline oMath.
			MathPara handler = new MathPara();
			oMathParas.add(handler);
			return handler;}
		else if ("oMath".equals(name)) {
			MathContainer handler = new MathContainer();
			oMaths.add(handler);
			return handler;}
		else if ("fldSimple".equals(name)) {
			// Recursion point: the nested SimpleField starts with its own empty lists and fills
			// them from its own children.
			SimpleField handler = new SimpleField();
			simpleFields.add(handler);
			return handler;}
		else if ("hyperlink".equals(name)) {
			Hyperlink handler = new Hyperlink();
			hyperlinks.add(handler);
			return handler;}
		else if ("subDoc".equals(name)) {
			AttachedTemplate handler = new AttachedTemplate();
			subDocs.add(handler);
			return handler;}
		else {
			// Any child name not listed above throws; XmlHandlerParser then skips that element.
			throw new RuntimeException("Element 'CT_SimpleField' sholdn't have child element '" + name + "'!");
		}}

	@Override
	public void parseAttributes(Attributes attributes) {
		String instruction_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instr");
		// instr is required: if it is missing, getValue returns null and new String(null) throws
		// NullPointerException before fldLock and dirty are read.
		this.instruction = new String(instruction_0);
		String fldLock_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");
		// Both flags are optional, and an absent flag is left as null rather than set to a
		// default.
		if (fldLock_0 != null) {
			this.fldLock = new String(fldLock_0);
		}
		String dirty_0=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty");
		if (dirty_0 != null) {
			this.dirty = new String(dirty_0);
		}}

}
