/*
 * Parses a page-numbering element into four optional fields, storing fmt and chapSep as text and
 * start and chapStyle as whole numbers; it rejects all children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageNumbers extends XmlElementHandler {

public String format;
public BigInteger start;
public BigInteger chapterStyle;
public String chapterSeparator;

@Override
public void readAttributes(Attributes attrs) {
// The XML names fmt, chapStyle and chapSep land in fields with longer names: format, chapterStyle
// and chapterSeparator.
String format = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fmt");
if (format != null) {
this.format = new String(format);
}
// start and chapStyle are parsed only when present, but a present non-integer value such as "1a"
// still throws NumberFormatException from Long.parseLong.
String start = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
if (start != null) {
this.start = BigInteger.valueOf((long) Long.parseLong(start));
}
String chapterStyle = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapStyle");
if (chapterStyle != null) {
this.chapterStyle = BigInteger.valueOf((long) Long.parseLong(chapterStyle));
}
String chapterSeparator = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapSep");
if (chapterSeparator != null) {
this.chapterSeparator = new String(chapterSeparator);
}
}

@Override
public XmlElementHandler createChild(String name) {
throw new RuntimeException("Element 'CT_PageNumber' sholdn't have child element '"+ name +"'!");
}
}
