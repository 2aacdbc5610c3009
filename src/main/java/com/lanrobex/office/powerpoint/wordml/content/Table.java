/*
 * Collects the children of a table element (CT_Tbl in the error text) as an XML document is read.
 * createChild maps each child element name to a fresh handler, stores it in the matching field and
 * returns it, so the caller can hand that child its attributes and content. The single parts,
 * properties and grid, are held in fields that a later element of the same name replaces.
 * Repeatable parts are appended to lists, so each list keeps document order, but the order across
 * different lists is not recorded. The table element's own attributes are not read.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Table extends XmlElementHandler {

	/**
	 * Set from the tblPr child. It stays null when the table has none, and a second tblPr replaces
	 * the first.
	 */
	public TableProperties tableProperties;

	/**
	 * Set from the tblGrid child, with the same null and replace rules as tableProperties.
	 */
	public TableGrid tableGrid;

	/**
	 * Bookmark starts and ends are kept in separate lists, and this class does not pair them.
	 */
	public List<BookmarkStart> bookmarkStarts = new ArrayList<BookmarkStart>();

	public List<RangeEnd> bookmarkEnds = new ArrayList<RangeEnd>();

	/**
	 * Move-from and move-to range markers, each split into a starts list and an ends list.
	 */
	public List<RangeStart> moveFromRangeStarts = new ArrayList<RangeStart>();

	public List<RangeEnd> moveFromRangeEnds = new ArrayList<RangeEnd>();

	public List<RangeStart> moveToRangeStarts = new ArrayList<RangeStart>();

	public List<RangeEnd> moveToRangeEnds = new ArrayList<RangeEnd>();

	public List<RangeEnd> commentRangeStarts = new ArrayList<RangeEnd>();

	public List<RangeEnd> commentRangeEnds = new ArrayList<RangeEnd>();

	/**
	 * Custom XML range markers, grouped by insert, delete, move-from and move-to, with starts and
	 * ends in separate lists.
	 */
	public List<CustomXmlRangeStart> customXmlInsRangeStarts = new ArrayList<CustomXmlRangeStart>();

	public List<CustomXmlRangeEnd> customXmlInsRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<CustomXmlRangeStart> customXmlDelRangeStarts = new ArrayList<CustomXmlRangeStart>();

	public List<CustomXmlRangeEnd> customXmlDelRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<CustomXmlRangeStart> customXmlMoveFromRangeStarts = new ArrayList<CustomXmlRangeStart>();

	public List<CustomXmlRangeEnd> customXmlMoveFromRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	public List<CustomXmlRangeStart> customXmlMoveToRangeStarts = new ArrayList<CustomXmlRangeStart>();

	public List<CustomXmlRangeEnd> customXmlMoveToRangeEnds = new ArrayList<CustomXmlRangeEnd>();

	/**
	 * Direct tr children, in the order they appear.
	 */
	public List<TableRow> rows = new ArrayList<TableRow>();

	public List<CustomXml> customXmls = new ArrayList<CustomXml>();

	public List<SdtRow> sdts = new ArrayList<SdtRow>();

	public List<ProofError> proofErrors = new ArrayList<ProofError>();

	public List<PermStart> permStarts = new ArrayList<PermStart>();

	public List<PermEnd> permEnds = new ArrayList<PermEnd>();

	/**
	 * The ins, del, moveFrom and moveTo wrappers all become RunTrackChange. Which kind a wrapper
	 * was is known only from the list it lands in.
	 */
	public List<RunTrackChange> insertions = new ArrayList<RunTrackChange>();

	public List<RunTrackChange> deletions = new ArrayList<RunTrackChange>();

	public List<RunTrackChange> moveFroms = new ArrayList<RunTrackChange>();

	public List<RunTrackChange> moveTos = new ArrayList<RunTrackChange>();

	public List<MathPara> oMathParas = new ArrayList<MathPara>();

	public List<MathContainer> oMaths = new ArrayList<MathContainer>();

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {

		if ("bookmarkStart".equals(name)) {
			BookmarkStart element = new BookmarkStart();
			bookmarkStarts.add(element);
			return element;
		}

		if ("bookmarkEnd".equals(name)) {
			RangeEnd element = new RangeEnd();
			bookmarkEnds.add(element);
			return element;
		}

		if ("moveFromRangeStart".equals(name)) {
			RangeStart element = new RangeStart();
			moveFromRangeStarts.add(element);
			return element;
		}

		if ("moveFromRangeEnd".equals(name)) {
			RangeEnd element = new RangeEnd();
			moveFromRangeEnds.add(element);
			return element;
		}

		if ("moveToRangeStart".equals(name)) {
			RangeStart element = new RangeStart();
			moveToRangeStarts.add(element);
			return element;
		}

		if ("moveToRangeEnd".equals(name)) {
			RangeEnd element = new RangeEnd();
			moveToRangeEnds.add(element);
			return element;
		}

		if ("commentRangeStart".equals(name)) {
			RangeEnd element = new RangeEnd();
			commentRangeStarts.add(element);
			return element;
		}

		if ("commentRangeEnd".equals(name)) {
			RangeEnd element = new RangeEnd();
			commentRangeEnds.add(element);
			return element;
		}

		if ("customXmlInsRangeStart".equals(name)) {
			CustomXmlRangeStart element = new CustomXmlRangeStart();
			customXmlInsRangeStarts.add(element);
			return element;
		}

		if ("customXmlInsRangeEnd".equals(name)) {
			CustomXmlRangeEnd element = new CustomXmlRangeEnd();
			customXmlInsRangeEnds.add(element);
			return element;
		}

		if ("customXmlDelRangeStart".equals(name)) {
			CustomXmlRangeStart element = new CustomXmlRangeStart();
			customXmlDelRangeStarts.add(element);
			return element;
		}

		if ("customXmlDelRangeEnd".equals(name)) {
			CustomXmlRangeEnd element = new CustomXmlRangeEnd();
			customXmlDelRangeEnds.add(element);
			return element;
		}

		if ("customXmlMoveFromRangeStart".equals(name)) {
			CustomXmlRangeStart element = new CustomXmlRangeStart();
			customXmlMoveFromRangeStarts.add(element);
			return element;
		}

		if ("customXmlMoveFromRangeEnd".equals(name)) {
			CustomXmlRangeEnd element = new CustomXmlRangeEnd();
			customXmlMoveFromRangeEnds.add(element);
			return element;
		}

		if ("customXmlMoveToRangeStart".equals(name)) {
			CustomXmlRangeStart element = new CustomXmlRangeStart();
			customXmlMoveToRangeStarts.add(element);
			return element;
		}

		if ("customXmlMoveToRangeEnd".equals(name)) {
			CustomXmlRangeEnd element = new CustomXmlRangeEnd();
			customXmlMoveToRangeEnds.add(element);
			return element;
		}

		// Each tblPr creates a new TableProperties, so a repeated tblPr drops what the earlier one
		// collected.
		if ("tblPr".equals(name)) {
			tableProperties = new TableProperties();
			return tableProperties;
		}

		if ("tblGrid".equals(name)) {
			tableGrid = new TableGrid();
			return tableGrid;
		}

		if ("tr".equals(name)) {
			TableRow row = new TableRow();
			rows.add(row);
			return row;
		}

		if ("customXml".equals(name)) {
			CustomXml customXml = new CustomXml();
			customXmls.add(customXml);
			return customXml;
		}

		if ("sdt".equals(name)) {
			SdtRow sdt = new SdtRow();
			sdts.add(sdt);
			return sdt;
		}

		if ("proofErr".equals(name)) {
			ProofError element = new ProofError();
			proofErrors.add(element);
			return element;
		}

		if ("permStart".equals(name)) {
			PermStart permStart = new PermStart();
			permStarts.add(permStart);
			return permStart;
		}

		if ("permEnd".equals(name)) {
			PermEnd permEnd = new PermEnd();
			permEnds.add(permEnd);
			return permEnd;
		}

		if ("ins".equals(name)) {
			RunTrackChange ins = new RunTrackChange();
			insertions.add(ins);
			return ins;
		}

		if ("del".equals(name)) {
			RunTrackChange del = new RunTrackChange();
			deletions.add(del);
			return del;
		}

		if ("moveFrom".equals(name)) {
			RunTrackChange moveFrom = new RunTrackChange();
			moveFroms.add(moveFrom);
			return moveFrom;
		}

		if ("moveTo".equals(name)) {
			RunTrackChange moveTo = new RunTrackChange();
			moveTos.add(moveTo);
			return moveTo;
		}

		if ("oMathPara".equals(name)) {
			MathPara oMathPara = new MathPara();
			oMathParas.add(oMathPara);
			return oMathPara;
		}

		if ("oMath".equals(name)) {
			MathContainer oMath = new MathContainer();
			oMaths.add(oMath);
			return oMath;
		}

		// An unknown name ends in an unchecked exception rather than being ignored. The caller's
		// handling decides whether reading continues.
		throw new RuntimeException("Element 'CT_Tbl' sholdn't have child element '" + name + "'!");
	}

}
