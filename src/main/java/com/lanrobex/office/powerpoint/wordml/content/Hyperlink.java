package com.lanrobex.office.powerpoint.wordml.content;

import org.xml.sax.Attributes;

/**
 * A hyperlink (CT_Hyperlink) around paragraph content: r:id names an external target in the part's
 * relationships, anchor a bookmark in the document. Its content is read as a paragraph's.
 */
public class Hyperlink extends Paragraph {
	public String relationshipId;
	public String anchor;
	public String tooltip;
	public String docLocation;
	public String tgtFrame;
	public String history;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			relationshipId = new String(value);
		}
		if ((value = attrs.getValue(ns, "anchor")) != null) {
			anchor = new String(value);
		}
		if ((value = attrs.getValue(ns, "tooltip")) != null) {
			tooltip = new String(value);
		}
		if ((value = attrs.getValue(ns, "docLocation")) != null) {
			docLocation = new String(value);
		}
		if ((value = attrs.getValue(ns, "tgtFrame")) != null) {
			tgtFrame = new String(value);
		}
		if ((value = attrs.getValue(ns, "history")) != null) {
			history = new String(value);
		}
	}
}
