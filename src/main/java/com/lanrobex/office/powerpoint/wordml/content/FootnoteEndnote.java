/*
 * Holds the parsed content of one WordprocessingML footnote or endnote element as an
 * XmlElementHandler. parseAttributes reads an optional type and a required numeric id. createChild
 * turns each accepted child element name into a new handler object and appends it to the matching
 * typed list. The constructor creates those lists up front. Unrecognised child names raise a
 * RuntimeException rather than being skipped. The class only gathers objects and does not check
 * that start and end markers pair up.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

public class FootnoteEndnote extends XmlElementHandler {
    /**
     * Null unless the type attribute is present; kept as raw text with no check against a set of
     * allowed values.
     */
    public String type;
    /**
     * Filled from the required id attribute through Long.parseLong, so only values in the long
     * range are accepted; "3" gives 3 and "-1" gives -1.
     */
    public java.math.BigInteger id;
    /**
     * Each list holds the handlers created for one child name, in creation order; the relative
     * order of different kinds, such as a table between two paragraphs, is not recorded.
     */
    public List<CustomXml> customXmls;
    public List<StructuredDocTag> sdts;
    public List<Paragraph> paragraphs;
    public List<Table> tables;
    public List<ProofError> proofErrors;
    public List<PermStart> permStarts;
    public List<PermEnd> permEnds;
    public List<BookmarkStart> bookmarkStarts;
    public List<RangeEnd> bookmarkEnds;
    public List<RangeStart> moveFromRangeStarts;
    public List<RangeEnd> moveFromRangeEnds;
    public List<RangeStart> moveToRangeStarts;
    public List<RangeEnd> moveToRangeEnds;
    public List<RangeEnd> commentRangeStarts;
    public List<RangeEnd> commentRangeEnds;
    public List<CustomXmlRangeStart> customXmlInsRangeStarts;
    public List<CustomXmlRangeEnd> customXmlInsRangeEnds;
    public List<CustomXmlRangeStart> customXmlDelRangeStarts;
    public List<CustomXmlRangeEnd> customXmlDelRangeEnds;
    public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts;
    public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds;
    public List<CustomXmlRangeStart> customXmlMoveToRangeStarts;
    public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds;
    public List<RunTrackChange> insertions;
    public List<RunTrackChange> deletions;
    public List<RunTrackChange> moveFroms;
    public List<RunTrackChange> moveTos;
    public List<MathPara> oMathParas;
    public List<MathContainer> oMaths;
    public List<AltChunk> altChunks;

    /**
     * Every list exists before parsing starts, so createChild can append without null checks and
     * callers can iterate a list even when the element had no such children.
     */
    public FootnoteEndnote()
    {
        customXmls = new ArrayList<CustomXml>();
        sdts = new ArrayList<StructuredDocTag>();
        paragraphs = new ArrayList<Paragraph>();
        tables = new ArrayList<Table>();
        proofErrors = new ArrayList<ProofError>();
        permStarts = new ArrayList<PermStart>();
        permEnds = new ArrayList<PermEnd>();
        bookmarkStarts = new ArrayList<BookmarkStart>();
        bookmarkEnds = new ArrayList<RangeEnd>();
        moveFromRangeStarts = new ArrayList<RangeStart>();
        moveFromRangeEnds = new ArrayList<RangeEnd>();
        moveToRangeStarts = new ArrayList<RangeStart>();
        moveToRangeEnds = new ArrayList<RangeEnd>();
        commentRangeStarts = new ArrayList<RangeEnd>();
        commentRangeEnds = new ArrayList<RangeEnd>();
        customXmlInsRangeStarts = new ArrayList<CustomXmlRangeStart>();
        customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();
        customXmlDelRangeStarts = new ArrayList<CustomXmlRangeStart>();
        customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();
        customXmlMoveFromRangeStarts = new ArrayList<CustomXmlRangeStart>();
        customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();
        customXmlMoveToRangeStarts = new ArrayList<CustomXmlRangeStart>();
        customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();
        insertions = new ArrayList<RunTrackChange>();
        deletions = new ArrayList<RunTrackChange>();
        moveFroms = new ArrayList<RunTrackChange>();
        moveTos = new ArrayList<RunTrackChange>();
        oMathParas = new ArrayList<MathPara>();
        oMaths = new ArrayList<MathContainer>();
        altChunks = new ArrayList<AltChunk>();
    }

    /**
     * Attributes are looked up by the WordprocessingML main namespace URI plus local name, so an
     * attribute in another namespace is not found.
     */
    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
        String value;
        // When type is absent the field keeps its current value, which is null on a fresh object.
        if((value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")) != null)
            type = new String(value);
        // If id is missing, getValue returns null and Long.parseLong throws NumberFormatException;
        // text such as "12a" or a number past the long range fails the same way, after type has
        // already been set.
        id = java.math.BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
    }

    /**
     * Names are compared exactly and case-sensitively, so "P" does not match "p".
     */
    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        XmlElementHandler xt;
        // The raw List lets one variable hold any of the typed lists; each branch pairs a handler
        // with a list of its own type, e.g. "bookmarkEnd" puts a RangeEnd into bookmarkEnds.
        List xl;

        if ("customXml".equals(tName)) {
            xt = new CustomXml();
            xl = customXmls;
        } else if ("sdt".equals(tName)) {
            xt = new StructuredDocTag();
            xl = sdts;
        } else if ("p".equals(tName)) {
            xt = new Paragraph();
            xl = paragraphs;
        } else if ("tbl".equals(tName)) {
            xt = new Table();
            xl = tables;
        } else if ("proofErr".equals(tName)) {
            xt = new ProofError();
            xl = proofErrors;
        } else if ("permStart".equals(tName)) {
            xt = new PermStart();
            xl = permStarts;
        } else if ("permEnd".equals(tName)) {
            xt = new PermEnd();
            xl = permEnds;
        } else if ("bookmarkStart".equals(tName)) {
            xt = new BookmarkStart();
            xl = bookmarkStarts;
        } else if ("bookmarkEnd".equals(tName)) {
            // bookmarkEnd, moveFromRangeEnd and moveToRangeEnd all create a RangeEnd, so only the
            // list an object sits in tells which element it came from.
            xt = new RangeEnd();
            xl = bookmarkEnds;
        } else if ("moveFromRangeStart".equals(tName)) {
            xt = new RangeStart();
            xl = moveFromRangeStarts;
        } else if ("moveFromRangeEnd".equals(tName)) {
            xt = new RangeEnd();
            xl = moveFromRangeEnds;
        } else if ("moveToRangeStart".equals(tName)) {
            xt = new RangeStart();
            xl = moveToRangeStarts;
        } else if ("moveToRangeEnd".equals(tName)) {
            xt = new RangeEnd();
            xl = moveToRangeEnds;
        } else if ("commentRangeStart".equals(tName)) {
            xt = new RangeEnd();
            xl = commentRangeStarts;
        } else if ("commentRangeEnd".equals(tName)) {
            xt = new RangeEnd();
            xl = commentRangeEnds;
        } else if("customXmlInsRangeStart".equals(tName)) {
            xt = new CustomXmlRangeStart();
            xl = customXmlInsRangeStarts;
        } else if("customXmlInsRangeEnd".equals(tName)) {
            xt = new CustomXmlRangeEnd();
            xl = customXmlInsRangeEnds;
        } else if("customXmlDelRangeStart".equals(tName)) {
            xt = new CustomXmlRangeStart();
            xl = customXmlDelRangeStarts;
        } else if("customXmlDelRangeEnd".equals(tName)) {
            xt = new CustomXmlRangeEnd();
            xl = customXmlDelRangeEnds;
        } else if("customXmlMoveFromRangeStart".equals(tName)) {
            xt = new CustomXmlRangeStart();
            xl = customXmlMoveFromRangeStarts;
        } else if("customXmlMoveFromRangeEnd".equals(tName)) {
            xt = new CustomXmlRangeEnd();
            xl = customXmlMoveFromRangeEnds;
        } else if("customXmlMoveToRangeStart".equals(tName)) {
            xt = new CustomXmlRangeStart();
            xl = customXmlMoveToRangeStarts;
        } else if("customXmlMoveToRangeEnd".equals(tName)) {
            xt = new CustomXmlRangeEnd();
            xl = customXmlMoveToRangeEnds;
        } else if("ins".equals(tName)) {
            xt = new RunTrackChange();
            xl = insertions;
        } else if("del".equals(tName)) {
            xt = new RunTrackChange();
            xl = deletions;
        } else if("moveFrom".equals(tName)) {
            xt = new RunTrackChange();
            xl = moveFroms;
        } else if("moveTo".equals(tName)) {
            xt = new RunTrackChange();
            xl = moveTos;
        } else if ("oMathPara".equals(tName)) {
            xt = new MathPara();
            xl = oMathParas;
        } else if ("oMath".equals(tName)) {
            xt = new MathContainer();
            xl = oMaths;
        } else if("altChunk".equals(tName)) {
            xt = new AltChunk();
            xl = altChunks;
        } else
            throw new RuntimeException("Element 'CT_FtnEdn' sholdn't have child element '" + tName + "'!");

        // An unknown name throws before this point, so nothing is appended for it; the object
        // returned is the same one stored, so anything later filled into it shows through the
        // list.
        xl.add(xt);
        return xt;
    }
}
