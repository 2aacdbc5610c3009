/*
 * Collects the children of a ruby content element into one list per element kind. createChild
 * picks a handler class and a target list from the child's name, appends the new handler and
 * returns it to the caller. Each list keeps its own kind in document order, but the order between
 * kinds is not kept. Attributes are ignored, and a name outside the known set throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class RubyContent extends XmlElementHandler {

	/**
	 * Every list is created eagerly, so a kind of child that never appears leaves an empty list
	 * rather than null.
	 */
	public List<WordRunParser> runs = new ArrayList<>();

	public List<ProofError> proofErrors = new ArrayList<>();
	
	public List<PermStart> permStarts = new ArrayList<>();
	
	public List<PermEnd> permEnds = new ArrayList<>();
	
	public List<BookmarkStart> bookmarkStarts = new ArrayList<>();

	public List<RangeEnd> bookmarkEnds = new ArrayList<>();
	
	public List<RangeStart> moveFromRangeStarts = new ArrayList<>();
	
	public List<RangeEnd> moveFromRangeEnds = new ArrayList<>();
	
	public List<RangeStart> moveToRangeStarts = new ArrayList<>();
	
	public List<RangeEnd> moveToRangeEnds = new ArrayList<>();

	public List<RangeEnd> commentRangeStarts = new ArrayList<>();
	
	public List<RangeEnd> commentRangeEnds = new ArrayList<>();
	
	/**
	 * The customXml range families each pair a start list with an end list, and this class makes
	 * no link between a start and its end.
	 */
	public List<CustomXmlRangeStart> customXmlInsRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<>();

	public List<CustomXmlRangeStart> customXmlDelRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<>();
	
	public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<>();
	
	public List<CustomXmlRangeStart> customXmlMoveToRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<>();
	
	/**
	 * Tracked-change wrappers are parsed by RunTrackChange, whose own createChild accepts further
	 * nested ins, del, moveFrom and moveTo children.
	 */
	public List<RunTrackChange> insertions = new ArrayList<>();
	
	public List<RunTrackChange> deletions = new ArrayList<>();
	
	public List<RunTrackChange> moveFroms = new ArrayList<>();
	
	public List<RunTrackChange> moveTos = new ArrayList<>();
	
	/**
	 * mathParagraphs receives oMathPara children and maths receives oMath children, and both can
	 * be filled within the same content.
	 */
	public List<MathPara> mathParagraphs = new ArrayList<>();
	
	public List<MathContainer> maths = new ArrayList<>();

	// CT_RubyContent

	@Override
	public void parseAttributes(Attributes attrs) {

	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Each branch sets handler and children together. The raw List type lets one add call
		// serve every branch, so the compiler does not check that a handler matches its list.
		XmlElementHandler handler;
		List children;
		
		// Names are matched exactly and case-sensitively with equals, so an r child goes to runs
		// while R would throw.
		if ("r".equals(name)) {
			handler = new WordRunParser();
			children = this.runs;
		} else if ("proofErr".equals(name)) {
			handler = new ProofError();
			children = this.proofErrors;
		} else if ("permStart".equals(name)) {
			handler = new PermStart();
			children = this.permStarts;
		} else if ("permEnd".equals(name)) {
			handler = new PermEnd();
			children = this.permEnds;
		} else if ("bookmarkStart".equals(name)) {
			handler = new BookmarkStart();
			children = this.bookmarkStarts;
		} else if ("bookmarkEnd".equals(name)) {
			// bookmarkEnd, both move range ends and both comment range elements all use RangeEnd,
			// so one handler class is shared across several different lists.
			handler = new RangeEnd();
			children = this.bookmarkEnds;
		} else if ("moveFromRangeStart".equals(name)) {
			handler = new RangeStart();
			children = this.moveFromRangeStarts;
		} else if ("moveFromRangeEnd".equals(name)) {
			handler = new RangeEnd();
			children = this.moveFromRangeEnds;
		} else if ("moveToRangeStart".equals(name)) {
			handler = new RangeStart();
			children = this.moveToRangeStarts;
		} else if ("moveToRangeEnd".equals(name)) {
			handler = new RangeEnd();
			children = this.moveToRangeEnds;
		} else if ("commentRangeStart".equals(name)) {
			handler = new RangeEnd();
			children = this.commentRangeStarts;
		} else if ("commentRangeEnd".equals(name)) {
			handler = new RangeEnd();
			children = this.commentRangeEnds;
		} else if ("customXmlInsRangeStart".equals(name)) {
			handler = new CustomXmlRangeStart();
			children = this.customXmlInsRangeStarts;
		} else if ("customXmlInsRangeEnd".equals(name)) {
			handler = new CustomXmlRangeEnd();
			children = this.customXmlInsRangeEnds;
		} else if ("customXmlDelRangeStart".equals(name)) {
			handler = new CustomXmlRangeStart();
			children = this.customXmlDelRangeStarts;
		} else if ("customXmlDelRangeEnd".equals(name)) {
			handler = new CustomXmlRangeEnd();
			children = this.customXmlDelRangeEnds;
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			handler = new CustomXmlRangeStart();
			children = this.customXmlMoveFromRangeStarts;
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			handler = new CustomXmlRangeEnd();
			children = this.customXmlMoveFromRangeEnds;
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			handler = new CustomXmlRangeStart();
			children = this.customXmlMoveToRangeStarts;
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			handler = new CustomXmlRangeEnd();
			children = this.customXmlMoveToRangeEnds;
		} else if ("ins".equals(name)) {
			handler = new RunTrackChange();
			children = this.insertions;
		} else if ("del".equals(name)) {
			handler = new RunTrackChange();
			children = this.deletions;
		} else if ("moveFrom".equals(name)) {
			handler = new RunTrackChange();
			children = this.moveFroms;
		} else if ("moveTo".equals(name)) {
			handler = new RunTrackChange();
			children = this.moveTos;
		} else if ("oMathPara".equals(name)) {
			handler = new MathPara();
			children = this.mathParagraphs;
		} else if ("oMath".equals(name)) {
			handler = new MathContainer();
			children = this.maths;
		} else {
			// Rejecting unknown names turns an unexpected child into an exception instead of
			// skipping it.
			throw new RuntimeException("Element 'CT_RubyContent' sholdn't have child element '" + name + "'!");
		}
		
		// The handler is appended before it is returned, so the list holds it even if parsing of
		// that child later fails partway.
		children.add(handler);
		return handler;
	}

}
