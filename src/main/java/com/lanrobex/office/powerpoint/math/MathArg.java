/*
 * Builds an in-memory model of a math argument while XML is parsed. createChild receives each
 * child element's namespace URI and local name, creates the matching handler, records it, and
 * returns it as the handler for that element. Math content such as runs, fractions, radicals and
 * scripts goes into its own per-kind list and also into the shared children list. That keeps the
 * mixed document order in children while the typed lists allow lookup by kind. WordprocessingML
 * markers, tracked changes, nested oMath and oMathPara, and the argPr and ctrlPr properties are
 * kept only in their own lists or fields. An unrecognised child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.wordml.content.BookmarkStart;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRangeEnd;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRangeStart;
import com.lanrobex.office.powerpoint.wordml.content.PermEnd;
import com.lanrobex.office.powerpoint.wordml.content.PermStart;
import com.lanrobex.office.powerpoint.wordml.content.ProofError;
import com.lanrobex.office.powerpoint.wordml.content.RangeEnd;
import com.lanrobex.office.powerpoint.wordml.content.RangeStart;
import com.lanrobex.office.powerpoint.wordml.content.RunTrackChange;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Math argument.
 * 
 */
public class MathArg extends XmlElementHandler {
	/**
	 * Set from the argPr child in the math namespace. It stays null when no argPr appears, and a
	 * second argPr replaces the first rather than being kept alongside it.
	 */
	public MathArgPr argPr;
	/**
	 * Holds every math content handler created by the acc through r branches, in the order
	 * createChild met them. For example, children r, f, r give [run, fraction, run] here, while
	 * runs holds two entries and fractions one. Markers, tracked changes, nested oMath or
	 * oMathPara, and the argPr and ctrlPr properties are never added here, so iterating this list
	 * alone skips them.
	 */
	public List<XmlElementHandler> children = new ArrayList<XmlElementHandler>();
	/**
	 * This and each list down to runs holds one kind of math content. Every entry is the same
	 * object that also sits in children, so a change made through either list is visible through
	 * the other.
	 */
	public List<AccentParser> accents = new ArrayList<AccentParser>();
	public List<BarElement> bars = new ArrayList<BarElement>();
	public List<BoxElement> boxes = new ArrayList<BoxElement>();
	public List<BorderBoxElement> borderBoxes = new ArrayList<BorderBoxElement>();
	public List<DelimiterElement> delimiters = new ArrayList<DelimiterElement>();
	public List<EqArrayElement> eqArrays = new ArrayList<EqArrayElement>();
	public List<FractionElement> fractions = new ArrayList<FractionElement>();
	public List<FunctionElement> functions = new ArrayList<FunctionElement>();
	public List<GroupCharElement> groupChars = new ArrayList<GroupCharElement>();
	public List<LimLowerElement> lowerLimits = new ArrayList<LimLowerElement>();
	public List<LimUpperElement> upperLimits = new ArrayList<LimUpperElement>();
	public List<MatrixElement> matrices = new ArrayList<MatrixElement>();
	public List<NaryElement> nAries = new ArrayList<NaryElement>();
	public List<MathPhant> phantoms = new ArrayList<MathPhant>();
	public List<RadicalParser> radicals = new ArrayList<RadicalParser>();
	public List<PreScriptParser> preSubSups = new ArrayList<PreScriptParser>();
	public List<SubScriptParser> subscripts = new ArrayList<SubScriptParser>();
	public List<SubSupScriptParser> subSupscripts = new ArrayList<SubSupScriptParser>();
	public List<SupElement> superscripts = new ArrayList<SupElement>();
	public List<WordRunParser> runs = new ArrayList<WordRunParser>();
	/**
	 * From here to moveTos, the lists hold elements from the WordprocessingML namespace. They are
	 * filled only here and never in children, so their position relative to the surrounding math
	 * content is not recorded.
	 */
	public List<ProofError> proofErrors = new ArrayList<ProofError>();
	public List<PermStart> permStarts = new ArrayList<PermStart>();
	public List<PermEnd> permEnds = new ArrayList<PermEnd>();
	public List<BookmarkStart> bookmarkStarts = new ArrayList<BookmarkStart>();
	/**
	 * Both bookmarkEnd and the move range end elements create the same RangeEnd handler type. Only
	 * the list an entry sits in tells which element produced it.
	 */
	public List<RangeEnd> bookmarkEnds = new ArrayList<RangeEnd>();
	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();
	public List<RangeEnd> moveFromRangeEnds = new ArrayList<RangeEnd>();
	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();
	public List<RangeEnd> moveToRangeEnds = new ArrayList<RangeEnd>();
	/**
	 * The comment range lists take RangeEnd handlers for both the start and the end elements. A
	 * reader must use the list, not the handler type, to tell them apart.
	 */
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
	/**
	 * The ins, del, moveFrom and moveTo elements all create RunTrackChange handlers. The four
	 * lists differ only in which element name filled them.
	 */
	public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();
	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();
	/**
	 * Nested oMathPara and oMath elements are collected here in document order. Like the markers,
	 * they are not added to children.
	 */
	public List<MathPara> mathParas = new ArrayList<MathPara>();
	public List<MathContainer> maths = new ArrayList<MathContainer>();
	/**
	 * Set from the ctrlPr child in the math namespace. It stays null if absent, and a later ctrlPr
	 * replaces an earlier one.
	 */
	public ControlProps ctrlPr;

	@Override
	public XmlElementHandler createChild(String uri, String name) {
		// The properties branch assigns a field instead of appending, so only the last argPr
		// encountered is kept.
		if ("argPr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			argPr = new MathArgPr();
			return argPr;
		}
		// Each math content branch from here through r adds the new handler both to its per-kind
		// list and to children. Some branches add to children first and others second. That has no
		// effect, because the two are separate lists.
		if ("acc".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			AccentParser e = new AccentParser();
			this.accents.add(e);
			this.children.add(e);
			return e;
		}
		if ("bar".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			BarElement e = new BarElement();
			this.children.add(e);
			this.bars.add(e);
			return e;
		}
		if ("box".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			BoxElement e = new BoxElement();
			this.boxes.add(e);
			this.children.add(e);
			return e;
		}
		if ("borderBox".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			BorderBoxElement e = new BorderBoxElement();
			this.borderBoxes.add(e);
			this.children.add(e);
			return e;
		}
		if ("d".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			DelimiterElement e = new DelimiterElement();
			this.delimiters.add(e);
			this.children.add(e);
			return e;
		}
		if ("eqArr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			EqArrayElement e = new EqArrayElement();
			this.eqArrays.add(e);
			this.children.add(e);
			return e;
		}
		if ("f".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			FractionElement e = new FractionElement();
			this.fractions.add(e);
			this.children.add(e);
			return e;
		}
		if ("func".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			FunctionElement e = new FunctionElement();
			this.functions.add(e);
			this.children.add(e);
			return e;
		}
		if ("groupChr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			GroupCharElement e = new GroupCharElement();
			this.groupChars.add(e);
			this.children.add(e);
			return e;
		}
		if ("limLow".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			LimLowerElement e = new LimLowerElement();
			this.lowerLimits.add(e);
			this.children.add(e);
			return e;
		}
		if ("limUpp".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			LimUpperElement e = new LimUpperElement();
			this.upperLimits.add(e);
			this.children.add(e);
			return e;
		}
		if ("m".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			MatrixElement e = new MatrixElement();
			this.matrices.add(e);
			this.children.add(e);
			return e;
		}
		if ("nary".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			NaryElement e = new NaryElement();
			this.nAries.add(e);
			this.children.add(e);
			return e;
		}
		if ("phant".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			MathPhant e = new MathPhant();
			this.phantoms.add(e);
			this.children.add(e);
			return e;
		}
		if ("rad".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			RadicalParser e = new RadicalParser();
			this.radicals.add(e);
			this.children.add(e);
			return e;
		}
		if ("sPre".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			PreScriptParser e = new PreScriptParser();
			this.children.add(e);
			this.preSubSups.add(e);
			return e;
		}
		if ("sSub".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			SubScriptParser e = new SubScriptParser();
			this.children.add(e);
			this.subscripts.add(e);
			return e;
		}
		if ("sSubSup".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			SubSupScriptParser e = new SubSupScriptParser();
			this.subSupscripts.add(e);
			this.children.add(e);
			return e;
		}
		if ("sSup".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			SupElement e = new SupElement();
			this.superscripts.add(e);
			this.children.add(e);
			return e;
		}
		// Only an r in the math namespace becomes a WordRunParser here and is counted as content
		// in children.
		if ("r".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			WordRunParser e = new WordRunParser();
			this.runs.add(e);
			this.children.add(e);
			return e;
		}
		// From here, branches require the WordprocessingML namespace and record the handler only
		// in its typed list, leaving children untouched.
		if ("proofErr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			ProofError e = new ProofError();
			this.proofErrors.add(e);
			return e;
		}
		if ("permStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			PermStart e = new PermStart();
			this.permStarts.add(e);
			return e;
		}
		if ("permEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			PermEnd e = new PermEnd();
			this.permEnds.add(e);
			return e;
		}
		if ("bookmarkStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			BookmarkStart e = new BookmarkStart();
			this.bookmarkStarts.add(e);
			return e;
		}
		if ("bookmarkEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeEnd e = new RangeEnd();
			this.bookmarkEnds.add(e);
			return e;
		}
		if ("moveFromRangeStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeStart e = new RangeStart();
			this.moveFromRangeStarts.add(e);
			return e;
		}
		if ("moveFromRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeEnd e = new RangeEnd();
			this.moveFromRangeEnds.add(e);
			return e;
		}
		if ("moveToRangeStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeStart e = new RangeStart();
			this.moveToRangeStarts.add(e);
			return e;
		}
		if ("moveToRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeEnd e = new RangeEnd();
			this.moveToRangeEnds.add(e);
			return e;
		}
		if ("commentRangeStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeEnd e = new RangeEnd();
			this.commentRangeStarts.add(e);
			return e;
		}
		if ("commentRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RangeEnd e = new RangeEnd();
			this.commentRangeEnds.add(e);
			return e;
		}
		if ("customXmlInsRangeStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeStart e = new CustomXmlRangeStart();
			this.customXmlInsRangeStarts.add(e);
			return e;
		}
		if ("customXmlInsRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeEnd e = new CustomXmlRangeEnd();
			this.customXmlInsRangeEnds.add(e);
			return e;
		}
		if ("customXmlDelRangeStart".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeStart e = new CustomXmlRangeStart();
			this.customXmlDelRangeStarts.add(e);
			return e;
		}
		if ("customXmlDelRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeEnd e = new CustomXmlRangeEnd();
			this.customXmlDelRangeEnds.add(e);
			return e;
		}
		if ("customXmlMoveFromRangeStart".equals(name)
				&& matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeStart e = new CustomXmlRangeStart();
			this.customXmlMoveFromRangeStarts.add(e);
			return e;
		}
		if ("customXmlMoveFromRangeEnd".equals(name)
				&& matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeEnd e = new CustomXmlRangeEnd();
			this.customXmlMoveFromRangeEnds.add(e);
			return e;
		}
		if ("customXmlMoveToRangeStart".equals(name)
				&& matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeStart e = new CustomXmlRangeStart();
			this.customXmlMoveToRangeStarts.add(e);
			return e;
		}
		if ("customXmlMoveToRangeEnd".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			CustomXmlRangeEnd e = new CustomXmlRangeEnd();
			this.customXmlMoveToRangeEnds.add(e);
			return e;
		}
		if ("ins".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RunTrackChange e = new RunTrackChange();
			this.insertions.add(e);
			return e;
		}
		if ("del".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RunTrackChange e = new RunTrackChange();
			this.deletions.add(e);
			return e;
		}
		if ("moveFrom".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RunTrackChange e = new RunTrackChange();
			this.moveFroms.add(e);
			return e;
		}
		if ("moveTo".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
			RunTrackChange e = new RunTrackChange();
			this.moveTos.add(e);
			return e;
		}
		// A nested math paragraph or math object is appended to its typed list only. Its own
		// content is gathered inside the returned MathPara or MathContainer, not in this object's
		// lists.
		if ("oMathPara".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			MathPara e = new MathPara();
			this.mathParas.add(e);
			return e;
		}
		if ("oMath".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			MathContainer e = new MathContainer();
			this.maths.add(e);
			return e;
		}
		// Like argPr, ctrlPr is a single field, so repeated ctrlPr children overwrite each other.
		if ("ctrlPr".equals(name) && matchesNamespace("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			ctrlPr = new ControlProps();
			return ctrlPr;
		}
		// Any child not listed above throws; XmlHandlerParser then skips that element.
		throw new RuntimeException("Element 'CT_OMathArg' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) {
	}

	@Override
	public XmlElementHandler createChildByName(String name) {
		return createChild(null, name);
	}
}
