/*
 * Parses one tracked-change wrapper around run content. parseAttributes reads the wrapper's
 * revision id, author and optional date, and createChild sorts each child into a list for its
 * element kind. Accepted children cover plain runs and markers, wrappers such as customXml,
 * smartTag and sdt, math zones and individual math objects. Insertion, deletion and move children
 * create new RunTrackChange handlers, so tracked changes nest to any depth, with each level
 * holding its own attributes and lists. Each list keeps its own kind in document order, but the
 * order between kinds is not kept.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;
import com.lanrobex.office.powerpoint.math.AccentParser;
import com.lanrobex.office.powerpoint.math.BarElement;
import com.lanrobex.office.powerpoint.math.BorderBoxElement;
import com.lanrobex.office.powerpoint.math.BoxElement;
import com.lanrobex.office.powerpoint.math.DelimiterElement;
import com.lanrobex.office.powerpoint.math.EqArrayElement;
import com.lanrobex.office.powerpoint.math.FractionElement;
import com.lanrobex.office.powerpoint.math.FunctionElement;
import com.lanrobex.office.powerpoint.math.GroupCharElement;
import com.lanrobex.office.powerpoint.math.LimLowerElement;
import com.lanrobex.office.powerpoint.math.LimUpperElement;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.math.MathPhant;
import com.lanrobex.office.powerpoint.math.MatrixElement;
import com.lanrobex.office.powerpoint.math.NaryElement;
import com.lanrobex.office.powerpoint.math.PreScriptParser;
import com.lanrobex.office.powerpoint.math.RadicalParser;
import com.lanrobex.office.powerpoint.math.SubScriptParser;
import com.lanrobex.office.powerpoint.math.SubSupScriptParser;
import com.lanrobex.office.powerpoint.math.SupElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * In this code, instances are created by the ins, del, moveFrom and moveTo branches of
 * RubyContent, TableRow and this class itself.
 */
public class RunTrackChange extends XmlElementHandler {
	/**
	 * The id is built from a long, so ids above Long.MAX_VALUE fail to parse even though a
	 * BigInteger could hold them.
	 */
	public BigInteger revisionId;
	
	public String author;
	
	/**
	 * Stays null when the date attribute is absent.
	 */
	public Date date;
	
	/**
	 * Every list starts empty and non-null, and createChild only appends to them, never clearing
	 * them.
	 */
	public List<CustomXmlRun> customXmls = new ArrayList<>();
	
	public List<SmartTag> smartTags = new ArrayList<>();
	
	public List<SdtRun> sdts = new ArrayList<>();
	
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
	
	public List<CustomXmlRangeStart> customXmlInsRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<>();

	public List<CustomXmlRangeStart> customXmlDelRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<>();
	
	public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<>();
	
	public List<CustomXmlRangeStart> customXmlMoveToRangeStarts = new ArrayList<>();
	
	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<>();
	
	/**
	 * These four lists hold nested RunTrackChange handlers, which recurse through this same
	 * createChild.
	 */
	public List<RunTrackChange> insertions = new ArrayList<>();
	
	public List<RunTrackChange> deletions = new ArrayList<>();
	
	public List<RunTrackChange> moveFroms = new ArrayList<>();
	
	public List<RunTrackChange> moveTos = new ArrayList<>();
	
	/**
	 * mathParagraphs receives oMathPara children and maths receives oMath children.
	 */
	public List<MathPara> mathParagraphs = new ArrayList<>();
	
	public List<MathContainer> maths = new ArrayList<>();
	
	/**
	 * The lists from accents through superscripts take math objects such as acc, f and sSup as
	 * direct children, without an enclosing oMath.
	 */
	public List<AccentParser> accents = new ArrayList<>();
	
	public List<BarElement> bars = new ArrayList<>();
	
	public List<BoxElement> boxes = new ArrayList<>();
	
	public List<BorderBoxElement> borderBoxes = new ArrayList<>();
	
	public List<DelimiterElement> delimiters = new ArrayList<>();
	
	public List<EqArrayElement> equationArrays = new ArrayList<>();
	
	public List<FractionElement> fractions = new ArrayList<>();
	
	public List<FunctionElement> functions = new ArrayList<>();
	
	public List<GroupCharElement> groupCharacters = new ArrayList<>();
	
	public List<LimLowerElement> lowerLimits = new ArrayList<>();
	
	public List<LimUpperElement> upperLimits = new ArrayList<>();
	
	public List<MatrixElement> matrices = new ArrayList<>();
	
	public List<NaryElement> naryOperators = new ArrayList<>();
	
	public List<MathPhant> phantoms = new ArrayList<>();
	
	public List<RadicalParser> radicals = new ArrayList<>();
	
	public List<PreScriptParser> preSubSuperscripts = new ArrayList<>();
	
	public List<SubScriptParser> subscripts = new ArrayList<>();
	
	public List<SubSupScriptParser> subSuperscripts = new ArrayList<>();
	
	public List<SupElement> superscripts = new ArrayList<>();
	
	public List<WordRunParser> otherRuns = new ArrayList<>();

	// CT_RunTrackChange

	@Override
	public void parseAttributes(Attributes attrs) {
		// Attributes are looked up by namespace URI and local name, so an id or author outside
		// this namespace is not found.
		String nsWord6 = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		
		// id is required. A missing value reaches Long.parseLong as null and throws
		// NumberFormatException, as does a non-numeric value such as abc. For example, id="42"
		// yields revisionId 42.
		String id = attrs.getValue(nsWord6, "id");
		this.revisionId = BigInteger.valueOf(Long.parseLong(id));
		
		// author is also required, because new String on a null value throws NullPointerException
		// before date is read.
		String author = attrs.getValue(nsWord6, "author");
		this.author = new String(author);
		
		String date = attrs.getValue(nsWord6, "date");
		// Of the three attributes, only date is optional, and only a present value is passed to
		// DateParser.
		if (date!=null) {
			// The stored Date comes from DateParser, which decides how malformed text is handled.
			this.date = DateParser.parse(date);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// The branch chain chooses a handler and its list together. The raw List lets a single add
		// serve every branch, without a compile-time type match.
		XmlElementHandler handler;
		List children;
		
		// Names are compared exactly and in the order written, and the first equal name decides
		// the handler and the list.
		if ("customXml".equals(name)) {
			handler = new CustomXmlRun();
			// customXml, smartTag and sdt children each get their own wrapper handler, which holds
			// that child's contents apart from this wrapper's lists.
			children = this.customXmls;
		} else if ("smartTag".equals(name)) {
			handler = new SmartTag();
			children = this.smartTags;
		} else if ("sdt".equals(name)) {
			handler = new SdtRun();
			children = this.sdts;
		} else if ("r".equals(name)) {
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
			// commentRangeStart and commentRangeEnd both get RangeEnd handlers, kept in separate
			// lists.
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
			// Each nested wrapper parses its own id, author and date, so an inner change can carry
			// a different author from this one.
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
		} else if ("acc".equals(name)) {
			handler = new AccentParser();
			children = this.accents;
		} else if ("bar".equals(name)) {
			handler = new BarElement();
			children = this.bars;
		} else if ("box".equals(name)) {
			handler = new BoxElement();
			children = this.boxes;
		} else if ("borderBox".equals(name)) {
			handler = new BorderBoxElement();
			children = this.borderBoxes;
		} else if ("d".equals(name)) {
			handler = new DelimiterElement();
			children = this.delimiters;
		} else if ("eqArr".equals(name)) {
			handler = new EqArrayElement();
			children = this.equationArrays;
		} else if ("f".equals(name)) {
			handler = new FractionElement();
			children = this.fractions;
		} else if ("func".equals(name)) {
			handler = new FunctionElement();
			children = this.functions;
		} else if ("groupChr".equals(name)) {
			handler = new GroupCharElement();
			children = this.groupCharacters;
		} else if ("limLow".equals(name)) {
			handler = new LimLowerElement();
			children = this.lowerLimits;
		} else if ("limUpp".equals(name)) {
			handler = new LimUpperElement();
			children = this.upperLimits;
		} else if ("m".equals(name)) {
			handler = new MatrixElement();
			children = this.matrices;
		} else if ("nary".equals(name)) {
			handler = new NaryElement();
			children = this.naryOperators;
		} else if ("phant".equals(name)) {
			handler = new MathPhant();
			children = this.phantoms;
		} else if ("rad".equals(name)) {
			handler = new RadicalParser();
			children = this.radicals;
		} else if ("sPre".equals(name)) {
			handler = new PreScriptParser();
			children = this.preSubSuperscripts;
		} else if ("sSub".equals(name)) {
			handler = new SubScriptParser();
			children = this.subscripts;
		} else if ("sSubSup".equals(name)) {
			handler = new SubSupScriptParser();
			children = this.subSuperscripts;
		} else if ("sSup".equals(name)) {
			handler = new SupElement();
			children = this.superscripts;
		} else if ("r".equals(name)) {
			handler = new WordRunParser();
			children = this.otherRuns;
		} else {
			// An unrecognized name throws a RuntimeException carrying the child's name, instead of
			// being skipped.
			throw new RuntimeException("Element 'CT_RunTrackChange' sholdn't have child element '" + name + "'!");
		}
		
		// The handler is appended before it is returned, so it stays reachable from this wrapper
		// even if parsing that child later fails.
		children.add(handler);
		return handler;
	}

}
