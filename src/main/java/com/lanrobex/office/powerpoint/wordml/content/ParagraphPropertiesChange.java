/*
 * Parses a tracked paragraph-formatting change: its attributes give an id, an author and an
 * optional date, and its only allowed child, pPr, becomes a ParagraphPropertiesBase.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;

public class ParagraphPropertiesChange extends XmlElementHandler {

public BigInteger id;
public String author;
public Date date;
public ParagraphPropertiesBase paragraphPropertiesBase;

@Override
public void readAttributes(Attributes attrs) {
// id and author are required: a missing id makes Long.parseLong throw NumberFormatException, and a
// missing author makes new String on a null value throw NullPointerException, so in either case
// the date is never read.
String id = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
this.id = BigInteger.valueOf((long) Long.parseLong(id));
String author = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
this.author = new String(author);
String date = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
if (date != null) {
// The date text is converted by DateParser.parse only when the attribute is present; otherwise
// date stays null.
this.date = com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser.parse(date);
}
}

@Override
public XmlElementHandler createChild(String name) {
if ("pPr".equals(name)) {
this.paragraphPropertiesBase = new ParagraphPropertiesBase();
return this.paragraphPropertiesBase;
} else {
throw new RuntimeException("Element 'CT_PPrChange' sholdn't have child element '"+ name +"'!");
}
}
}
