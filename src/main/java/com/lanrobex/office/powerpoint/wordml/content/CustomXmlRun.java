/*
 * Turns a custom XML run element and everything nested in it into a tree of handler objects.
 * parseAttributes reads the uri and element attributes from the WordprocessingML main namespace.
 * createChild matches each child's local name, creates a fresh handler for it, stores that handler
 * in the field for its kind and returns it so the caller can go on to fill it. Children of one
 * kind keep their document order within their list, but the order between different kinds is not
 * recorded. A nested customXml child becomes another CustomXmlRun, so the structure can recurse to
 * any depth.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Every field is public and is written only by parseAttributes or createChild. The list fields
 * start empty, never null, so an element with no children of a kind leaves that list empty.
 */
public class CustomXmlRun extends XmlElementHandler
{
	/**
	 * Optional attribute: stays null when uri is absent.
	 */
	public String uri;
	/**
	 * Required attribute: it is always assigned, unlike uri.
	 */
	public String element;
	/**
	 * Null until a customXmlPr child arrives; a second customXmlPr replaces the first instead of
	 * being added.
	 */
	public CustomXmlProperties customXmlPr;
	/**
	 * Each entry is a complete nested CustomXmlRun with its own lists, which is how the tree
	 * recurses.
	 */
	public List<CustomXmlRun> customXmls = new ArrayList<CustomXmlRun>();
	public List<SmartTag> smartTags = new ArrayList<SmartTag>();
	public List<SdtRun> sdts = new ArrayList<SdtRun>();
	/**
	 * Runs are parsed by WordRunParser from the math package, not by a handler in this package.
	 */
	public List<WordRunParser> runs = new ArrayList<WordRunParser>();
	public List<ProofError> proofErrors = new ArrayList<ProofError>();
	public List<PermStart> permStarts = new ArrayList<PermStart>();
	public List<PermEnd> permEnds = new ArrayList<PermEnd>();
	public List<BookmarkStart> bookmarkStarts = new ArrayList<BookmarkStart>();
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
	public List<MathPara> oMathParas = new ArrayList<MathPara>();
	public List<MathContainer> oMaths = new ArrayList<MathContainer>();
	public List<SimpleField> simpleFields = new ArrayList<SimpleField>();
	public List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();
	public List<AttachedTemplate> subDocs = new ArrayList<AttachedTemplate>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// Lookup is by namespace URI plus local name, so only attributes qualified with the
		// WordprocessingML main namespace are found here.
		String uri_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uri");
		if (uri_value != null)
		{
			this.uri = new String(uri_value);
		}
		
		String element_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "element");
		// There is no null check here, so the element attribute is a precondition: if it is
		// absent, new String(null) throws a NullPointerException and the parse stops.
		this.element = new String(element_value);
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		if ("customXmlPr".equals(localName))
		{
			// Single-valued: a repeated customXmlPr overwrites the field and the earlier handler
			// is dropped.
			this.customXmlPr = new CustomXmlProperties();
			return this.customXmlPr;
		}
		else if ("customXml".equals(localName))
		{
			// Recursion point: the returned handler accepts the same set of child names as this
			// one.
			CustomXmlRun val = new CustomXmlRun();
			this.customXmls.add(val);
			return val;
		}
		else if ("smartTag".equals(localName))
		{
			SmartTag val = new SmartTag();
			this.smartTags.add(val);
			return val;
		}
		else if ("sdt".equals(localName))
		{
			SdtRun val = new SdtRun();
			this.sdts.add(val);
			return val;
		}
		else if ("r".equals(localName))
		{
			WordRunParser val = new WordRunParser();
			this.runs.add(val);
			return val;
		}
		else if ("proofErr".equals(localName))
		{
			ProofError val = new ProofError();
			this.proofErrors.add(val);
			return val;
		}
		else if ("permStart".equals(localName))
		{
			PermStart val = new PermStart();
			this.permStarts.add(val);
			return val;
		}
		else if ("permEnd".equals(localName))
		{
			PermEnd val = new PermEnd();
			this.permEnds.add(val);
			return val;
		}
		else if ("bookmarkStart".equals(localName))
		{
			BookmarkStart val = new BookmarkStart();
			this.bookmarkStarts.add(val);
			return val;
		}
		else if ("bookmarkEnd".equals(localName))
		{
			// bookmarkEnd shares the RangeEnd type with moveFromRangeEnd, moveToRangeEnd and
			// commentRangeEnd, so only the list it joins records which kind it was.
			RangeEnd val = new RangeEnd();
			this.bookmarkEnds.add(val);
			return val;
		}
		else if ("moveFromRangeStart".equals(localName))
		{
			// moveFromRangeStart and moveToRangeStart both use RangeStart; the target list alone
			// tells them apart.
			RangeStart val = new RangeStart();
			this.moveFromRangeStarts.add(val);
			return val;
		}
		else if ("moveFromRangeEnd".equals(localName))
		{
			RangeEnd val = new RangeEnd();
			this.moveFromRangeEnds.add(val);
			return val;
		}
		else if ("moveToRangeStart".equals(localName))
		{
			RangeStart val = new RangeStart();
			this.moveToRangeStarts.add(val);
			return val;
		}
		else if ("moveToRangeEnd".equals(localName))
		{
			RangeEnd val = new RangeEnd();
			this.moveToRangeEnds.add(val);
			return val;
		}
		else if ("commentRangeStart".equals(localName))
		{
			RangeEnd val = new RangeEnd();
			this.commentRangeStarts.add(val);
			return val;
		}
		else if ("commentRangeEnd".equals(localName))
		{
			RangeEnd val = new RangeEnd();
			this.commentRangeEnds.add(val);
			return val;
		}
		else if ("customXmlInsRangeStart".equals(localName))
		{
			// The four customXml range-start kinds (Ins, Del, MoveFrom, MoveTo) share
			// CustomXmlRangeStart, and their ends share CustomXmlRangeEnd; each goes to its own
			// list.
			CustomXmlRangeStart val = new CustomXmlRangeStart();
			this.customXmlInsRangeStarts.add(val);
			return val;
		}
		else if ("customXmlInsRangeEnd".equals(localName))
		{
			CustomXmlRangeEnd val = new CustomXmlRangeEnd();
			this.customXmlInsRangeEnds.add(val);
			return val;
		}
		else if ("customXmlDelRangeStart".equals(localName))
		{
			CustomXmlRangeStart val = new CustomXmlRangeStart();
			this.customXmlDelRangeStarts.add(val);
			return val;
		}
		else if ("customXmlDelRangeEnd".equals(localName))
		{
			CustomXmlRangeEnd val = new CustomXmlRangeEnd();
			this.customXmlDelRangeEnds.add(val);
			return val;
		}
		else if ("customXmlMoveFromRangeStart".equals(localName))
		{
			CustomXmlRangeStart val = new CustomXmlRangeStart();
			this.customXmlMoveFromRangeStarts.add(val);
			return val;
		}
		else if ("customXmlMoveFromRangeEnd".equals(localName))
		{
			CustomXmlRangeEnd val = new CustomXmlRangeEnd();
			this.customXmlMoveFromRangeEnds.add(val);
			return val;
		}
		else if ("customXmlMoveToRangeStart".equals(localName))
		{
			CustomXmlRangeStart val = new CustomXmlRangeStart();
			this.customXmlMoveToRangeStarts.add(val);
			return val;
		}
		else if ("customXmlMoveToRangeEnd".equals(localName))
		{
			CustomXmlRangeEnd val = new CustomXmlRangeEnd();
			this.customXmlMoveToRangeEnds.add(val);
			return val;
		}
		else if ("ins".equals(localName))
		{
			// ins, del, moveFrom and moveTo all share RunTrackChange; only the target list tells
			// them apart.
			RunTrackChange val = new RunTrackChange();
			this.insertions.add(val);
			return val;
		}
		else if ("del".equals(localName))
		{
			RunTrackChange val = new RunTrackChange();
			this.deletions.add(val);
			return val;
		}
		else if ("moveFrom".equals(localName))
		{
			RunTrackChange val = new RunTrackChange();
			this.moveFroms.add(val);
			return val;
		}
		else if ("moveTo".equals(localName))
		{
			RunTrackChange val = new RunTrackChange();
			this.moveTos.add(val);
			return val;
		}
		else if ("oMathPara".equals(localName))
		{
			// oMathPara and oMath use different handlers, MathPara and MathContainer, and are kept
			// in separate lists.
			MathPara val = new MathPara();
			this.oMathParas.add(val);
			return val;
		}
		else if ("oMath".equals(localName))
		{
			MathContainer val = new MathContainer();
			this.oMaths.add(val);
			return val;
		}
		else if ("fldSimple".equals(localName))
		{
			SimpleField val = new SimpleField();
			this.simpleFields.add(val);
			return val;
		}
		else if ("hyperlink".equals(localName))
		{
			Hyperlink val = new Hyperlink();
			this.hyperlinks.add(val);
			return val;
		}
		else if ("subDoc".equals(localName))
		{
			AttachedTemplate val = new AttachedTemplate();
			this.subDocs.add(val);
			return val;
		}
		else
		{
			// The unchecked exception names the schema type and the offending child, for example
			// child 'foo' gives "...child element 'foo'!", and it propagates out of the parse.
			throw new RuntimeException("Element 'CT_CustomXmlRun' sholdn't have child element '" + localName + "'!");
		}
	}
}
