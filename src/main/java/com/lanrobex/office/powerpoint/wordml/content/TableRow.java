/*
 * Parses one table row. parseAttributes keeps up to four optional revision-save identifiers as
 * byte arrays, and createChild builds the row's children. Row property exceptions and row
 * properties are single slots that are overwritten on repeat, while cells, wrappers, range
 * markers, tracked changes and math go into one list per kind. Each branch builds its child, adds
 * it and returns it directly. Cells keep document order within their list, but the order across
 * kinds is not kept.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class TableRow extends XmlElementHandler {
	/**
	 * Each rsid field stays null when its attribute is absent.
	 */
	public byte[] rsidRunProperties;
	
	public byte[] rsidRun;
	
	public byte[] rsidDelete;
	
	public byte[] rsidRow;
	
	/**
	 * Overwritten by each tblPrEx child, so only the last one survives.
	 */
	public TableExProperties tablePropertiesException;
	
	public TableRowProperties rowProperties;
	
	/**
	 * Cells are appended in document order, so index 0 holds the first tc child of the row.
	 */
	public List<TableCell> cells = new ArrayList<>();
	
	public List<CustomXml> customXmls = new ArrayList<>();
	
	public List<StructuredDocTag> sdts = new ArrayList<>();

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
	 * Tracked changes directly under the row land in these four lists, and each entry carries its
	 * own revision attributes.
	 */
	public List<RunTrackChange> insertions = new ArrayList<>();
	
	public List<RunTrackChange> deletions = new ArrayList<>();
	
	public List<RunTrackChange> moveFroms = new ArrayList<>();
	
	public List<RunTrackChange> moveTos = new ArrayList<>();
	
	public List<MathPara> mathParagraphs = new ArrayList<>();
	
	public List<MathContainer> maths = new ArrayList<>();

	@Override
	public void parseAttributes(Attributes attrs) {
		// Lookups use the namespace URI plus the local name, so attributes outside this namespace
		// are ignored.
		String nsWord6 = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		
		// Each of the four attributes is optional and is checked for null before conversion,
		// unlike the required attributes in RunTrackChange.
		String rsidRPr = attrs.getValue(nsWord6, "rsidRPr");
		if (rsidRPr!=null) {
			// getBytes uses the platform default charset and keeps the text form. In an
			// ASCII-compatible charset, an 8-character rsid such as 00A1B2C3 becomes 8 bytes of
			// character codes, not 4 decoded bytes.
			this.rsidRunProperties = new String(rsidRPr).getBytes();
		}
		
		String rsidR = attrs.getValue(nsWord6, "rsidR");
		if (rsidR!=null) {
			this.rsidRun = new String(rsidR).getBytes();
		}
		
		String rsidDel = attrs.getValue(nsWord6, "rsidDel");
		if (rsidDel!=null) {
			this.rsidDelete = new String(rsidDel).getBytes();
		}
		
		String rsidTr = attrs.getValue(nsWord6, "rsidTr");
		if (rsidTr!=null) {
			this.rsidRow = new String(rsidTr).getBytes();
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// tblPrEx and trPr create single handlers stored in fields, while every later branch
		// appends to a list and returns the same object.
		if ("tblPrEx".equals(name)) {
			tablePropertiesException = new TableExProperties();
			return tablePropertiesException;
		} else if ("trPr".equals(name)) {
			rowProperties = new TableRowProperties();
			return rowProperties;
		} else if ("tc".equals(name)) {
			TableCell obj = new TableCell();
			this.cells.add(obj);
			return obj;
		} else if ("customXml".equals(name)) {
			// customXml here creates CustomXml, not the CustomXmlRun used inside tracked changes.
			CustomXml obj = new CustomXml();
			this.customXmls.add(obj);
			return obj;
		} else if ("sdt".equals(name)) {
			// sdt children use StructuredDocTag here, whereas RunTrackChange uses SdtRun for the
			// same name.
			StructuredDocTag obj = new StructuredDocTag();
			this.sdts.add(obj);
			return obj;
		} else if ("proofErr".equals(name)) {
			ProofError obj = new ProofError();
			this.proofErrors.add(obj);
			return obj;
		} else if ("permStart".equals(name)) {
			PermStart obj = new PermStart();
			this.permStarts.add(obj);
			return obj;
		} else if ("permEnd".equals(name)) {
			PermEnd obj = new PermEnd();
			this.permEnds.add(obj);
			return obj;
		} else if ("bookmarkStart".equals(name)) {
			BookmarkStart obj = new BookmarkStart();
			this.bookmarkStarts.add(obj);
			return obj;
		} else if ("bookmarkEnd".equals(name)) {
			RangeEnd obj = new RangeEnd();
			this.bookmarkEnds.add(obj);
			return obj;
		} else if ("moveFromRangeStart".equals(name)) {
			RangeStart obj = new RangeStart();
			this.moveFromRangeStarts.add(obj);
			return obj;
		} else if ("moveFromRangeEnd".equals(name)) {
			RangeEnd obj = new RangeEnd();
			this.moveFromRangeEnds.add(obj);
			return obj;
		} else if ("moveToRangeStart".equals(name)) {
			RangeStart obj = new RangeStart();
			this.moveToRangeStarts.add(obj);
			return obj;
		} else if ("moveToRangeEnd".equals(name)) {
			RangeEnd obj = new RangeEnd();
			this.moveToRangeEnds.add(obj);
			return obj;
		} else if ("commentRangeStart".equals(name)) {
			// Both comment range elements are stored as RangeEnd handlers, each in its own list.
			RangeEnd obj = new RangeEnd();
			this.commentRangeStarts.add(obj);
			return obj;
		} else if ("commentRangeEnd".equals(name)) {
			RangeEnd obj = new RangeEnd();
			this.commentRangeEnds.add(obj);
			return obj;
		} else if ("customXmlInsRangeStart".equals(name)) {
			CustomXmlRangeStart obj = new CustomXmlRangeStart();
			this.customXmlInsRangeStarts.add(obj);
			return obj;
		} else if ("customXmlInsRangeEnd".equals(name)) {
			CustomXmlRangeEnd obj = new CustomXmlRangeEnd();
			this.customXmlInsRangeEnds.add(obj);
			return obj;
		} else if ("customXmlDelRangeStart".equals(name)) {
			CustomXmlRangeStart obj = new CustomXmlRangeStart();
			this.customXmlDelRangeStarts.add(obj);
			return obj;
		} else if ("customXmlDelRangeEnd".equals(name)) {
			CustomXmlRangeEnd obj = new CustomXmlRangeEnd();
			this.customXmlDelRangeEnds.add(obj);
			return obj;
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			CustomXmlRangeStart obj = new CustomXmlRangeStart();
			this.customXmlMoveFromRangeStarts.add(obj);
			return obj;
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			CustomXmlRangeEnd obj = new CustomXmlRangeEnd();
			this.customXmlMoveFromRangeEnds.add(obj);
			return obj;
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			CustomXmlRangeStart obj = new CustomXmlRangeStart();
			this.customXmlMoveToRangeStarts.add(obj);
			return obj;
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			CustomXmlRangeEnd obj = new CustomXmlRangeEnd();
			this.customXmlMoveToRangeEnds.add(obj);
			return obj;
		} else if ("ins".equals(name)) {
			// ins, del, moveFrom and moveTo all create RunTrackChange, which requires numeric id
			// and author attributes when its attributes are parsed.
			RunTrackChange obj = new RunTrackChange();
			this.insertions.add(obj);
			return obj;
		} else if ("del".equals(name)) {
			RunTrackChange obj = new RunTrackChange();
			this.deletions.add(obj);
			return obj;
		} else if ("moveFrom".equals(name)) {
			RunTrackChange obj = new RunTrackChange();
			this.moveFroms.add(obj);
			return obj;
		} else if ("moveTo".equals(name)) {
			RunTrackChange obj = new RunTrackChange();
			this.moveTos.add(obj);
			return obj;
		} else if ("oMathPara".equals(name)) {
			MathPara obj = new MathPara();
			this.mathParagraphs.add(obj);
			return obj;
		} else if ("oMath".equals(name)) {
			MathContainer obj = new MathContainer();
			this.maths.add(obj);
			return obj;
		} else {
			// The message names CT_Row, and any unlisted child, such as a stray p, throws rather
			// than being skipped.
			throw new RuntimeException("Element 'CT_Row' sholdn't have child element '" + name + "'!");
		}
	}

}
