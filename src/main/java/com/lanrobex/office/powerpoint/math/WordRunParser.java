/*
 * Parses a text run whose children may come from the WordprocessingML, DrawingML or math
 * namespaces. The three rPr kinds each fill a single field. Every other accepted element appends a
 * new handler to the list named for it, so repeated children are all kept in document order. For
 * example, a run with two t children yields two TextNodes in texts, and a run with none leaves
 * texts empty.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.drawingml.properties.DrawingRunProperties;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRangeEnd;
import com.lanrobex.office.powerpoint.wordml.content.DrawingElement;
import com.lanrobex.office.powerpoint.wordml.content.EmbeddedObject;
import com.lanrobex.office.powerpoint.wordml.content.FieldCharElement;
import com.lanrobex.office.powerpoint.wordml.content.FootnoteEndnoteRef;
import com.lanrobex.office.powerpoint.wordml.content.ForceUpgrade;
import com.lanrobex.office.powerpoint.wordml.content.LineBreak;
import com.lanrobex.office.powerpoint.wordml.content.PictureElement;
import com.lanrobex.office.powerpoint.wordml.content.PositionalTab;
import com.lanrobex.office.powerpoint.wordml.content.Ruby;
import com.lanrobex.office.powerpoint.wordml.content.RunProperties;
import com.lanrobex.office.powerpoint.math.SymbolElement;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Parser for CT_R
 */

public class WordRunParser extends XmlElementHandler {


    /**
     * Every list starts empty and createChild only appends to them, so an empty list means that
     * element never appeared.
     */
    public List<LineBreak> lineBreaks = new ArrayList<LineBreak>();

	/**
	 * Four text kinds share TextNode but are kept apart by element name: t, delText, instrText and
	 * delInstrText.
	 */
	public List<TextNode> texts = new ArrayList<TextNode>();
	public List<TextNode> deletedTexts = new ArrayList<TextNode>();
	public List<TextNode> instructionTexts = new ArrayList<TextNode>();
	public List<TextNode> deletedInstructionTexts = new ArrayList<TextNode>();


	/**
	 * Many element kinds share the ForceUpgrade handler type, so within this class the list an
	 * instance sits in is what records which element it came from.
	 */
	public List<ForceUpgrade> noBreakHyphens = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> softHyphens = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> shortDays = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> shortMonths = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> shortYears = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> longDays = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> longMonths = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> longYears = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> annotationRefs = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> footnoteRefs = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> endnoteRefs = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> separators = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> continuationSeparators = new ArrayList<ForceUpgrade>();
	public List<SymbolElement> symbols = new ArrayList<SymbolElement>();

	public List<ForceUpgrade> pageNumbers = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> carriageReturns = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> tabs = new ArrayList<ForceUpgrade>();

	public List<EmbeddedObject> objects = new ArrayList<EmbeddedObject>();
	
	public List<PictureElement> pictures = new ArrayList<PictureElement>();
	public List<FieldCharElement> fieldChars = new ArrayList<FieldCharElement>();
	public List<Ruby> rubies = new ArrayList<Ruby>();
	/**
	 * These hold the footnoteReference and endnoteReference children. The footnoteRef and
	 * endnoteRef marker elements go to footnoteRefs and endnoteRefs, which use ForceUpgrade.
	 */
	public List<FootnoteEndnoteRef> footnoteReferences = new ArrayList<FootnoteEndnoteRef>();
	public List<FootnoteEndnoteRef> endnoteReferences = new ArrayList<FootnoteEndnoteRef>();
	public List<CustomXmlRangeEnd> commentReferences = new ArrayList<CustomXmlRangeEnd>();

	public List<DrawingElement> drawings = new ArrayList<DrawingElement>();

	public List<PositionalTab> positionalTabs = new ArrayList<PositionalTab>();
	public List<ForceUpgrade> lastRenderedPageBreaks = new ArrayList<ForceUpgrade>();

    /**
     * Holds t children from the math namespace; WordprocessingML t children go to texts, so the
     * two never share a list.
     */
    public List<TextNode> mathTexts = new ArrayList<TextNode>();

	/**
	 * Only one handler of each properties kind is kept: a second rPr in the same namespace
	 * replaces the earlier one. Each stays null when no rPr of its namespace appears, and the code
	 * lets a run carry all three at once.
	 */
	public RunProperties wordRunProperties;
	public DrawingRunProperties drawingRunProperties;
	public MathRunPropertiesParser mathRunProperties;

	@Override
	public void setAttributes(Attributes attributes) {
	}

	/**
	 * The local name and namespace pick the handler for the child. The handler is recorded in the
	 * matching field and returned so the child's content is parsed into it. Any child not listed
	 * throws a RuntimeException, and XmlHandlerParser skips that element.
	 */
	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String WML_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		final String DML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
		final String MATH_NS = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		
		// The three rPr tests differ only in namespace, and the first that passes wins. If
		// namespaceMatches ever accepted one uri for more than one of them, DrawingML would take
		// precedence, then math, then WordprocessingML.
		if ("rPr".equals(localName)
				&& namespaceMatches(DML_NS, uri)) {
			drawingRunProperties = new DrawingRunProperties();
			return drawingRunProperties;
		}
		if ("rPr".equals(localName)
				&& namespaceMatches(MATH_NS, uri)) {
			mathRunProperties = new MathRunPropertiesParser();
			return mathRunProperties;
		}
		if ("rPr".equals(localName)
				&& namespaceMatches(WML_NS, uri)) {
			wordRunProperties = new RunProperties();
			return wordRunProperties;
		}

		
        // Each br gets its own LineBreak; two br children in one run leave two entries, in the
        // order they appeared.
        if ("br".equals(localName)  && namespaceMatches(WML_NS, uri)) {
            LineBreak br = new LineBreak();
            lineBreaks.add(br);
            return br;
        }

		// A t with a namespace that is neither WordprocessingML nor math passes neither t test and
		// throws.
		if ("t".equals(localName)  && namespaceMatches(WML_NS, uri)) {
			TextNode t = new TextNode();
			texts.add(t);
			return t;
		}

		if ("delText".equals(localName)  && namespaceMatches(WML_NS, uri)) {
			TextNode t = new TextNode();
			deletedTexts.add(t);
			return t;
		}

		if ("instrText".equals(localName)  && namespaceMatches(WML_NS, uri)) {
			TextNode t = new TextNode();
			instructionTexts.add(t);
			return t;
		}

		if ("delInstrText".equals(localName)  && namespaceMatches(WML_NS, uri)) {
			TextNode t = new TextNode();
			deletedInstructionTexts.add(t);
			return t;
		}

		// From here to continuationSeparator each marker follows one pattern: a new ForceUpgrade
		// appended to the list for that element name.
		if ("noBreakHyphen".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			noBreakHyphens.add(o);
			return o;
		}
		
		if ("softHyphen".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			softHyphens.add(o);
			return o;
		}
		if ("dayShort".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			shortDays.add(o);
			return o;
		}
		if ("monthShort".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			shortMonths.add(o);
			return o;
		}
		if ("yearShort".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			shortYears.add(o);
			return o;
		}
		if ("dayLong".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			longDays.add(o);
			return o;
		}
		if ("monthLong".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			longMonths.add(o);
			return o;
		}
		if ("yearLong".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			longYears.add(o);
			return o;
		}		
		if ("annotationRef".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			annotationRefs.add(o);
			return o;
		}		
		if ("footnoteRef".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			footnoteRefs.add(o);
			return o;
		}	
		if ("endnoteRef".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			endnoteRefs.add(o);
			return o;
		}
		if ("separator".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			separators.add(o);
			return o;
		}	
		if ("continuationSeparator".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			continuationSeparators.add(o);
			return o;
		}


		// sym is matched in the WordprocessingML namespace and parsed by SymbolElement, with every
		// occurrence kept.
		if ("sym".equals(localName) && namespaceMatches(WML_NS, uri)) {
			SymbolElement o = new SymbolElement();
			symbols.add(o);
			return o;
		}	

		
		if ("pgNum".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			pageNumbers.add(o);
			return o;
		}	
		if ("cr".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			carriageReturns.add(o);
			return o;
		}
		// This is the plain tab marker; ptab children go to positionalTabs with their own handler
		// type.
		if ("tab".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			tabs.add(o);
			return o;
		}

		// object, pict and drawing each get their own handler type and list, so a run holding
		// several of them keeps all of them, ordered within each kind.
		if ("object".equals(localName) && namespaceMatches(WML_NS, uri)) {
			EmbeddedObject o = new EmbeddedObject();
			objects.add(o);
			return o;
		}	

		
		if ("pict".equals(localName) && namespaceMatches(WML_NS, uri)) {
			PictureElement o = new PictureElement();
			pictures.add(o);
			return o;
		}	
		
		if ("fldChar".equals(localName) && namespaceMatches(WML_NS, uri)) {
			FieldCharElement o = new FieldCharElement();
			fieldChars.add(o);
			return o;
		}
		
		if ("ruby".equals(localName) && namespaceMatches(WML_NS, uri)) {
			Ruby o = new Ruby();
			rubies.add(o);
			return o;
		}
		
		if ("footnoteReference".equals(localName) && namespaceMatches(WML_NS, uri)) {
			FootnoteEndnoteRef o = new FootnoteEndnoteRef();
			footnoteReferences.add(o);
			return o;
		}
		
		if ("endnoteReference".equals(localName) && namespaceMatches(WML_NS, uri)) {
			FootnoteEndnoteRef o = new FootnoteEndnoteRef();
			endnoteReferences.add(o);
			return o;
		}
		
		if ("commentReference".equals(localName) && namespaceMatches(WML_NS, uri)) {
			CustomXmlRangeEnd ref = new CustomXmlRangeEnd();
			commentReferences.add(ref);
			return ref;
		}
		
		if ("drawing".equals(localName) && namespaceMatches(WML_NS, uri)) {
			DrawingElement o = new DrawingElement();
			drawings.add(o);
			return o;
		}	
		
		if ("ptab".equals(localName) && namespaceMatches(WML_NS, uri)) {
			PositionalTab p = new PositionalTab();
			positionalTabs.add(p);
			return p;
		}

		if ("lastRenderedPageBreak".equals(localName) && namespaceMatches(WML_NS, uri)) {
			ForceUpgrade o = new ForceUpgrade();
			lastRenderedPageBreaks.add(o);
			return o;
		}
		
		// This test shares its local name with the WordprocessingML t above, so only the namespace
		// decides between texts and mathTexts.
		if ("t".equals(localName)
				&& namespaceMatches(MATH_NS, uri)) {
			TextNode t = new TextNode();
			mathTexts.add(t);
			return t;
		}
		
		// Unknown elements, from any namespace, throw; XmlHandlerParser skips them.
		throw new RuntimeException(
			"Element 'CT_R' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public XmlElementHandler createUnqualifiedChild(String localName) {
		// An unprefixed child runs through every check with a null namespace, so which branch it
		// takes, if any, depends on what namespaceMatches returns for null.
		return createChild(null, localName);
	}

}
