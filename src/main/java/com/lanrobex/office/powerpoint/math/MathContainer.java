/*
 * Builds the in-memory form of one Office Math element during event-driven XML parsing. Each
 * recognized child start tag creates a new handler, files it in the list for its kind and returns
 * it to the caller. Math objects from the math namespace also go into children, which keeps their
 * order across kinds. WordprocessingML markup such as bookmarks, revision wrappers and permission
 * ranges is kept only in its own per-kind list. Nested oMath and oMathPara children get fresh
 * MathContainer and MathPara handlers, so the result is a tree; unknown children raise a
 * RuntimeException, and the element's own attributes are dropped.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.wordml.content.BookmarkStart;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRangeEnd;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRangeStart;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRun;
import com.lanrobex.office.powerpoint.wordml.content.Hyperlink;
import com.lanrobex.office.powerpoint.wordml.content.PermEnd;
import com.lanrobex.office.powerpoint.wordml.content.PermStart;
import com.lanrobex.office.powerpoint.wordml.content.ProofError;
import com.lanrobex.office.powerpoint.wordml.content.RangeEnd;
import com.lanrobex.office.powerpoint.wordml.content.RangeStart;
import com.lanrobex.office.powerpoint.wordml.content.RunTrackChange;
import com.lanrobex.office.powerpoint.wordml.content.SdtRun;
import com.lanrobex.office.powerpoint.wordml.content.SimpleField;
import com.lanrobex.office.powerpoint.wordml.content.SmartTag;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * An instance is filled only by createChild. Its lists start empty, and each list holds its
 * handlers in the order the matching start tags were passed in.
 */
public class MathContainer extends XmlElementHandler {

	/**
	 * Holds every math-namespace object handler, from acc through r, in arrival order and mixed
	 * across kinds, so the relative order of different kinds can be read back. For example,
	 * children f, r, f give children [f1, r1, f2], while fractions is [f1, f2] and runs is [r1].
	 * WordprocessingML children, oMathPara and nested oMath are never added here.
	 */
	public List<XmlElementHandler> children = new ArrayList<XmlElementHandler>();

	/**
	 * Filled from oMathPara children. These are not added to children, so their position relative
	 * to the math objects is not kept.
	 */
	public List<MathPara> mathParagraphs = new ArrayList<MathPara>();

	/**
	 * Each nested oMath child gets its own MathContainer, which files its children the same way,
	 * so nesting can go to any depth.
	 */
	public List<MathContainer> nestedMaths = new ArrayList<MathContainer>();

	/**
	 * An Accent Function
	 */
	public List<AccentParser> accents = new ArrayList<AccentParser>();
	
	/**
	 * Each per-kind list from here through runs is appended to in the same branch that appends to
	 * children, so the same handler object sits in both lists.
	 */
	public List<BarElement> bars = new ArrayList<BarElement>();
	
	public List<BoxElement> boxes = new ArrayList<BoxElement>();
	
	public List<BorderBoxElement> borderBoxes = new ArrayList<BorderBoxElement>();
	
	public List<DelimiterElement> delimiters = new ArrayList<DelimiterElement>();
	
	public List<EqArrayElement> eqArrays = new ArrayList<EqArrayElement>();
	
	public List<FractionElement> fractions = new ArrayList<FractionElement>();
	
	public List<FunctionElement> functions = new ArrayList<FunctionElement>();
	
	public List<GroupCharElement> groupChars = new ArrayList<GroupCharElement>();
	
	/**
	 * A Lower Limit Function
	 */
	public List<LimLowerElement> lowerLimits = new ArrayList<LimLowerElement>();
	
	/**
	 * An Upper Limit function Applied to an Argument of an Office Open XML
	 * Math Equation
	 */
	public List<LimUpperElement>upperLimits = new ArrayList<>();

	/**
	 * A Matrix Object
	 */
	public List<MatrixElement> matrices = new ArrayList<>();

	/**
	 * n-ary operators
	 */
	public List<NaryElement> naryOperators = new ArrayList<>();

	/**
	 * A Phantom Object
	 */
	public List<MathPhant> phantoms = new ArrayList<>();

	/**
	 * A Radical Object
	 */
	public List<RadicalParser> radicals = new ArrayList<RadicalParser>();

	/**
	 * A PreSubSupscript Object
	 */
	public List<PreScriptParser> preSubSups = new ArrayList<PreScriptParser>();

	/**
	 * A Subscript Object
	 */
	public List<SubScriptParser> subscripts = new ArrayList<>();

	/**
	 * A SubSupscript Object
	 */
	public List<SubSupScriptParser> subSuperscripts = new ArrayList<>();

	/**
	 * A Superscript Object
	 */
	public List<SupElement> superscripts = new ArrayList<>();

	/**
	 * Math Run
	 */
	public List<WordRunParser> runs = new ArrayList<WordRunParser>();

	/**
	 * From here down through moveTos, each list receives handlers for WordprocessingML
	 * main-namespace children. None of these enter children, so only the order within one list is
	 * kept.
	 */
	public List<ProofError> proofErrors = new ArrayList<>();

	/**
	 * permStarts and permEnds are filled independently. Nothing here pairs a start with its end or
	 * checks that their counts match.
	 */
	public List<PermStart> permStarts = new ArrayList<PermStart>();

	public List<PermEnd> permEnds = new ArrayList<>();
	
	/**
	 * Bookmark starts and ends are likewise unpaired lists; an empty bookmarkEnds alongside a
	 * non-empty bookmarkStarts is simply stored as is.
	 */
	public List<BookmarkStart> bookmarkStarts = new ArrayList<>();

	/**
	 * Bookmark ends, like the move range ends below, are held as plain RangeEnd handlers. Only the
	 * list a handler sits in tells which kind of end it was.
	 */
	public List<RangeEnd> bookmarkEnds = new ArrayList<>();

	public List<RangeStart> moveFromRangeStarts = new ArrayList<>();

	public List<RangeEnd> moveFromRangeEnds = new ArrayList<>();

	public List<RangeStart> moveToRangeStarts = new ArrayList<>();

	public List<RangeEnd> moveToRangeEnds = new ArrayList<>();

	public List<RangeEnd> commentRangeStarts = new ArrayList<>();

	public List<RangeEnd> commentRangeEnds = new ArrayList<>();

	/**
	 * The four customXml range pairs share the CustomXmlRangeStart and CustomXmlRangeEnd types.
	 * Here too, the list and not the type marks ins, del, moveFrom or moveTo.
	 */
	public List<CustomXmlRangeStart> customXmlInsRangeStarts = new ArrayList<>();

	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<>();

	public List<CustomXmlRangeStart> customXmlDelRangeStarts = new ArrayList<>();

	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<>();

	public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts = new ArrayList<>();

	public List<CustomXmlRangeEnd>  customXmlMoveFromRangeEnds = new ArrayList<>();

	public List<CustomXmlRangeStart> customXmlMoveToRangeStarts = new ArrayList<>();

	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<>();

	/**
	 * ins, del, moveFrom and moveTo children all become RunTrackChange handlers, told apart only
	 * by which of these four lists holds them.
	 */
	public List<RunTrackChange> insertions =new ArrayList<>();

	public List<RunTrackChange> deletions = new ArrayList<>();

	public List<RunTrackChange> moveFroms = new ArrayList<>();

	public List<RunTrackChange> moveTos = new ArrayList<>();


	/**
	 * There is one slot per kind. A second customXml, fldSimple, hyperlink, smartTag or sdt child
	 * replaces the handler stored for the first, so the slot holds the last of each kind; the
	 * matching list below keeps every one in the order the start tags arrive.
	 */
	public CustomXmlRun customXml;

	public SimpleField fldSimple;

	public Hyperlink hyperlink;

	public SmartTag smartTag;

	public SdtRun sdt;

	/**
	 * Grows by one for each customXml child. Its last entry is the same object held in customXml,
	 * and the list stays empty exactly while customXml is null. The other four lists below pair
	 * with their slot fields the same way.
	 */
	public List<CustomXmlRun> customXmls = new ArrayList<>();

	public List<SimpleField> fldSimples = new ArrayList<>();

	public List<Hyperlink> hyperlinks = new ArrayList<>();

	public List<SmartTag> smartTags = new ArrayList<>();

	public List<SdtRun> sdts = new ArrayList<>();


	// Creates and records the handler for a child element of oMath
	@Override
	public XmlElementHandler createChild(String ns, String name) {
		// Each branch compares the local name first and then the namespace. A name defined here
		// only for the math namespace, such as r, falls through every later branch to the
		// exception when namespaceMatches rejects the namespace it arrived with.
		if ("acc".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			// A new handler is created per start tag, so two acc children give two distinct
			// entries in accents and in children.
			AccentParser ele = new AccentParser();
			accents.add(ele);
			children.add(ele);
			return ele;
		}
		if ("bar".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			BarElement ele = new BarElement();
			bars.add(ele);
			children.add(ele);
			return ele;
		}
		if ("box".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			BoxElement ele = new BoxElement();
			boxes.add(ele);
			children.add(ele);
			return ele;
		}
		
		if ("borderBox".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			BorderBoxElement ele = new BorderBoxElement();
			borderBoxes.add(ele);
			children.add(ele);
			return ele;
		}
		// Matching uses String.equals, so it is case-sensitive. A child named D would not reach
		// this branch and would end in the exception.
		if ("d".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			DelimiterElement ele = new DelimiterElement();
			delimiters.add(ele);
			children.add(ele);
			return ele;
		}
		if ("eqArr".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			EqArrayElement ele = new EqArrayElement();
			eqArrays.add(ele);
			children.add(ele);
			return ele;
		}
		if ("f".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			FractionElement ele = new FractionElement();
			fractions.add(ele);
			children.add(ele);
			return ele;
		}
		if ("func".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			FunctionElement ele = new FunctionElement();
			functions.add(ele);
			children.add(ele);
			return ele;
		}
		if ("groupChr".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			GroupCharElement ele = new GroupCharElement();
			groupChars.add(ele);
			children.add(ele);
			return ele;
		}
		if ("limLow".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			LimLowerElement ele = new LimLowerElement();
			lowerLimits.add(ele);
			children.add(ele);
			return ele;
		}
		if ("limUpp".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			LimUpperElement ele = new LimUpperElement();
			upperLimits.add(ele);
			children.add(ele);
			return ele;
		}
		if ("m".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			MatrixElement ele = new MatrixElement();
			matrices.add(ele);
			children.add(ele);
			return ele;
		}
		if ("nary".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			NaryElement ele = new NaryElement();
			naryOperators.add(ele);
			children.add(ele);
			return ele;
		}
		if ("phant".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			MathPhant ele = new MathPhant();
			phantoms.add(ele);
			children.add(ele);
			return ele;
		}
		if ("rad".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			RadicalParser ele = new RadicalParser();
			radicals.add(ele);
			children.add(ele);
			return ele;
		}
		if ("sPre".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			PreScriptParser ele = new PreScriptParser();
			preSubSups.add(ele);
			children.add(ele);
			return ele;
		}
		if ("sSub".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			SubScriptParser ele = new SubScriptParser();
			subscripts.add(ele);
			children.add(ele);
			return ele;
		}
		if ("sSubSup".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			SubSupScriptParser ele = new SubSupScriptParser();
			subSuperscripts.add(ele);
			children.add(ele);
			return ele;
		}
		if ("sSup".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			SupElement ele = new SupElement();
			superscripts.add(ele);
			children.add(ele);
			return ele;
		}
		// The math run is the last branch that also records into children; every branch after this
		// one leaves children untouched.
		if ("r".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			WordRunParser ele = new WordRunParser();
			runs.add(ele);
			children.add(ele);
			return ele;
		}
		// The slot field and the list entry are the same object, not copies, so content later
		// parsed into the returned handler is visible through both.
		if ("customXml".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			customXml = new CustomXmlRun();
			customXmls.add(customXml);
			return customXml;
		}
		if ("fldSimple".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			fldSimple = new SimpleField();
			fldSimples.add(fldSimple);
			return fldSimple;
		}
		if ("hyperlink".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			hyperlink = new Hyperlink();
			hyperlinks.add(hyperlink);
			return hyperlink;
		}
		if ("smartTag".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			smartTag = new SmartTag();
			smartTags.add(smartTag);
			return smartTag;
		}
		if ("sdt".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			sdt = new SdtRun();
			sdts.add(sdt);
			return sdt;
		}
		// proofErr and each marker below get a fresh handler that is recorded only in its own list
		// and returned like the others.
		if ("proofErr".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			ProofError ele = new ProofError();
			proofErrors.add(ele);
			return ele;
		}
		if ("permStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			PermStart ele = new PermStart();
			permStarts.add(ele);
			return ele;
		}
		
		if ("permEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			PermEnd ele = new PermEnd();
			permEnds.add(ele);
			return ele;
		}
		
		if ("bookmarkStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			BookmarkStart ele = new BookmarkStart();
			bookmarkStarts.add(ele);
			return ele;
		}
		
		if ("bookmarkEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeEnd ele = new RangeEnd();
			bookmarkEnds.add(ele);
			return ele;
		}
		
		if ("moveFromRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeStart ele = new RangeStart();
			moveFromRangeStarts.add(ele);
			return ele;
		}
		
		if ("moveFromRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeEnd ele = new RangeEnd();
			moveFromRangeEnds.add(ele);
			return ele;
		}
		
		if ("moveToRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeStart ele = new RangeStart();
			moveToRangeStarts.add(ele);
			return ele;
		}
		
		if ("moveToRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeEnd ele = new RangeEnd();
			moveToRangeEnds.add(ele);
			return ele;
		}
		
		if ("commentRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeEnd ele = new RangeEnd();
			commentRangeStarts.add(ele);
			return ele;
		}
		
		if ("commentRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RangeEnd ele = new RangeEnd();
			commentRangeEnds.add(ele);
			return ele;
		}
		
		if ("customXmlInsRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeStart ele = new CustomXmlRangeStart();
			customXmlInsRangeStarts.add(ele);
			return ele;
		}
		
		if ("customXmlInsRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeEnd ele = new CustomXmlRangeEnd();
			customXmlInsRangeEnds.add(ele);
			return ele;
		}
		
		if ("customXmlDelRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeStart ele = new CustomXmlRangeStart();
			customXmlDelRangeStarts.add(ele);
			return ele;
		}
		
		if ("customXmlDelRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeEnd ele = new CustomXmlRangeEnd();
			customXmlDelRangeEnds.add(ele);
			return ele;
		}
		
		if ("customXmlMoveFromRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeStart ele = new CustomXmlRangeStart();
			customXmlMoveFromRangeStarts.add(ele);
			return ele;
		}
		
		if ("customXmlMoveFromRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeEnd ele = new CustomXmlRangeEnd();
			customXmlMoveFromRangeEnds.add(ele);
			return ele;
		}
		
		if ("customXmlMoveToRangeStart".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeStart ele = new CustomXmlRangeStart();
			customXmlMoveToRangeStarts.add(ele);
			return ele;
		}
		
		if ("customXmlMoveToRangeEnd".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			CustomXmlRangeEnd ele = new CustomXmlRangeEnd();
			customXmlMoveToRangeEnds.add(ele);
			return ele;
		}
		
		// Each ins child adds one RunTrackChange. Repeated ins children are all kept in order
		// rather than merged.
		if ("ins".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RunTrackChange ele = new RunTrackChange();
			insertions.add(ele);
			return ele;
		}
		
		if ("del".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RunTrackChange ele = new RunTrackChange();
			deletions.add(ele);
			return ele;
		}
		
		if ("moveFrom".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RunTrackChange ele = new RunTrackChange();
			moveFroms.add(ele);
			return ele;
		}
		
		if ("moveTo".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/wordprocessingml/2006/main", ns)) {
			RunTrackChange ele = new RunTrackChange();
			moveTos.add(ele);
			return ele;
		}

		// oMathPara and oMath are checked last. They are stored, but unlike the math objects above
		// they are not put into children.
		if ("oMathPara".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			MathPara ele = new MathPara();
			mathParagraphs.add(ele);
			return ele;
		}
		
		// Recursion happens per start tag through a fresh MathContainer with empty lists, so the
		// nested element's objects never mix into this container's lists.
		if ("oMath".equals(name) && namespaceMatches("http://schemas.openxmlformats.org/officeDocument/2006/math", ns)) {
			MathContainer ele = new MathContainer();
			nestedMaths.add(ele);
			return ele;
		}
		
		// Any child not matched above throws, and XmlHandlerParser skips that element with its
		// content. Support for a new element therefore needs its own branch here.
		throw new RuntimeException("Element 'CT_OMath' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Left empty, so any attributes on this element are dropped and nothing is stored for them.
	 */
	@Override
	public void parseAttributes(Attributes att) {
		
	}

	/**
	 * For callers that only have a qualified name, it passes that name as the local name with a
	 * null namespace. A prefixed name such as m:f therefore never equals f and ends in the
	 * exception. Whether an unprefixed name matches depends on how namespaceMatches treats a null
	 * namespace.
	 */
	@Override
	public XmlElementHandler createChildByName(String qName) {
		return createChild(null, qName);
	}

}
