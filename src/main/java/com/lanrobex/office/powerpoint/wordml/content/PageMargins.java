/*
 * Parses a page-margin element whose seven attributes are all read as whole numbers into
 * BigInteger fields; it accepts no child elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PageMargins extends XmlElementHandler {

public BigInteger top;
public BigInteger right;
public BigInteger bottom;
public BigInteger left;
public BigInteger header;
public BigInteger footer;
public BigInteger gutter;

@Override
public void readAttributes(Attributes attrs) {
// None of the seven values is optional: Long.parseLong throws NumberFormatException when the
// attribute is absent (null), not an integer or outside the long range, so "720.5" fails even
// though the field is a BigInteger, while "1440" gives 1440 and "-720" gives -720.
String top = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
this.top = BigInteger.valueOf((long) Long.parseLong(top));
String right = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
this.right = BigInteger.valueOf((long) Long.parseLong(right));
String bottom = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
this.bottom = BigInteger.valueOf((long) Long.parseLong(bottom));
String left = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
this.left = BigInteger.valueOf((long) Long.parseLong(left));
String header = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "header");
this.header = BigInteger.valueOf((long) Long.parseLong(header));
String footer = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footer");
this.footer = BigInteger.valueOf((long) Long.parseLong(footer));
String gutter = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gutter");
// Attributes are parsed in this fixed order, so when one fails the fields before it keep their
// parsed values and the fields after it stay null.
this.gutter = BigInteger.valueOf((long) Long.parseLong(gutter));
}

@Override
public XmlElementHandler createChild(String name) {
throw new RuntimeException("Element 'CT_PageMar' sholdn't have child element '"+ name +"'!");
}
}
