/*
 * Collects the parsed children of a WordprocessingML header or footer element. It accepts the same
 * child names and handler classes as FootnoteEndnote, but reads no attributes and names a
 * different element in its error message. Each recognised child becomes a new handler appended to
 * the typed list the constructor prepared. Any other name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooter extends XmlElementHandler {
    /**
     * One list per accepted child name, filled in creation order; the order between different
     * kinds, such as a paragraph before a table, is not kept.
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
     * All lists are created here, so they are never null and createChild can append at once, even
     * for a header with no children of some kind.
     */
    public HeaderFooter()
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
     * Header and footer elements have no attributes read here; any attributes present are ignored.
     */
    @Override
    public void parseAttributes(org.xml.sax.Attributes attributes) {
    }

    /**
     * The child's name picks both the handler class and the target list, with exact case-sensitive
     * matching, e.g. "tbl" gives a Table added to tables.
     */
    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        XmlElementHandler xt;
        // Kept raw so it can point at any typed list; each branch keeps handler type and list
        // element type matched.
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
            // The same RangeEnd class serves bookmarkEnd, moveFromRangeEnd and moveToRangeEnd, so
            // the containing list is what identifies the element.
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
            // ins, del, moveFrom and moveTo all create RunTrackChange; only the list differs.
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
            throw new RuntimeException("Element 'CT_HdrFtr' sholdn't have child element '" + tName + "'!");

        // Appending before returning makes the list hold the very object that is handed back; an
        // unknown name has already thrown, so nothing is added for it.
        xl.add(xt);
        return xt;
    }
}
