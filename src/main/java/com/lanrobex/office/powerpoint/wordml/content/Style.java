/*
 * Maps a w:style element onto fields. parseAttributes copies the four attributes, and createChild
 * creates a handler for each recognised child, stores it in the matching field and returns it so
 * the parser can fill it. A single-valued child replaces any earlier one of the same name, while
 * every tblStylePr is appended to tableStyleProperties in document order. An unknown child name
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * A style (CT_Style): its type (paragraph, character, table or numbering), id and the
 * properties it sets. Absent elements leave their field null.
 */
public class Style extends XmlElementHandler {
	public String type;
	public String styleId;
	/**
	 * Raw text of the default attribute, with no boolean conversion, so callers compare the string
	 * themselves.
	 */
	public String isDefault;
	public String customStyle;
	public StringValue name;
	public StringValue aliases;
	public StringValue basedOn;
	public StringValue next;
	public StringValue link;
	public OnOffValue autoRedefine;
	public OnOffValue hidden;
	public DecimalNumber uiPriority;
	public OnOffValue semiHidden;
	public OnOffValue unhideWhenUsed;
	public OnOffValue qFormat;
	public OnOffValue locked;
	public OnOffValue personal;
	public OnOffValue personalCompose;
	public OnOffValue personalReply;
	public ShortHexNumber rsid;
	public ParagraphProperties paragraphProperties;
	public RunProperties runProperties;
	public TableProperties tableProperties;
	public TableRowProperties rowProperties;
	public TableCellProperties cellProperties;
	/**
	 * Starts empty rather than null, so a style without tblStylePr yields an empty list.
	 */
	public List<TableStyleProperties> tableStyleProperties = new ArrayList<TableStyleProperties>();

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// value is reused for each lookup, and the assignment inside each condition both fetches
		// and tests it, so an absent attribute leaves its field null.
		String value = attrs.getValue(ns, "type");
		if (value != null) {
			type = new String(value);
		}
		if ((value = attrs.getValue(ns, "styleId")) != null) {
			styleId = new String(value);
		}
		if ((value = attrs.getValue(ns, "default")) != null) {
			isDefault = new String(value);
		}
		if ((value = attrs.getValue(ns, "customStyle")) != null) {
			customStyle = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// The name child is assigned through this.name because the parameter hides the field of
		// the same name.
		if ("name".equals(name)) {
			this.name = new StringValue();
			return this.name;
		} else if ("aliases".equals(name)) {
			aliases = new StringValue();
			return aliases;
		} else if ("basedOn".equals(name)) {
			basedOn = new StringValue();
			return basedOn;
		} else if ("next".equals(name)) {
			next = new StringValue();
			return next;
		} else if ("link".equals(name)) {
			link = new StringValue();
			return link;
		} else if ("autoRedefine".equals(name)) {
			autoRedefine = new OnOffValue();
			return autoRedefine;
		} else if ("hidden".equals(name)) {
			hidden = new OnOffValue();
			return hidden;
		} else if ("uiPriority".equals(name)) {
			uiPriority = new DecimalNumber();
			return uiPriority;
		} else if ("semiHidden".equals(name)) {
			semiHidden = new OnOffValue();
			return semiHidden;
		} else if ("unhideWhenUsed".equals(name)) {
			unhideWhenUsed = new OnOffValue();
			return unhideWhenUsed;
		} else if ("qFormat".equals(name)) {
			qFormat = new OnOffValue();
			return qFormat;
		} else if ("locked".equals(name)) {
			locked = new OnOffValue();
			return locked;
		} else if ("personal".equals(name)) {
			personal = new OnOffValue();
			return personal;
		} else if ("personalCompose".equals(name)) {
			personalCompose = new OnOffValue();
			return personalCompose;
		} else if ("personalReply".equals(name)) {
			personalReply = new OnOffValue();
			return personalReply;
		} else if ("rsid".equals(name)) {
			rsid = new ShortHexNumber();
			return rsid;
		} else if ("pPr".equals(name)) {
			paragraphProperties = new ParagraphProperties();
			return paragraphProperties;
		} else if ("rPr".equals(name)) {
			runProperties = new RunProperties();
			return runProperties;
		} else if ("tblPr".equals(name)) {
			tableProperties = new TableProperties();
			return tableProperties;
		} else if ("trPr".equals(name)) {
			rowProperties = new TableRowProperties();
			return rowProperties;
		} else if ("tcPr".equals(name)) {
			cellProperties = new TableCellProperties();
			return cellProperties;
		} else if ("tblStylePr".equals(name)) {
			TableStyleProperties item = new TableStyleProperties();
			tableStyleProperties.add(item);
			return item;
		} else {
			throw new RuntimeException("Element 'CT_Style' sholdn't have child element '" + name + "'!");
		}
	}
}
