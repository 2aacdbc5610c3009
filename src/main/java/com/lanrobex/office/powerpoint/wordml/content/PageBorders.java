/*
 * Holds a page-border element parsed through the XmlElementHandler callbacks: readAttributes
 * copies three optional string attributes, and createChild builds one Border handler per side and
 * keeps it in the matching field for later reads.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PageBorders extends XmlElementHandler {

public String zOrder;
public String display;
public String offsetFrom;
public Border top;
public Border left;
public Border bottom;
public Border right;

@Override
public void readAttributes(Attributes attrs) {
// Each lookup uses the WordprocessingML namespace URI plus a local name, so an attribute without
// that namespace reads as null and leaves its field null.
String zOrder = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "zOrder");
if (zOrder != null) {
this.zOrder = new String(zOrder);
}
String display = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "display");
if (display != null) {
this.display = new String(display);
}
String offsetFrom = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "offsetFrom");
if (offsetFrom != null) {
this.offsetFrom = new String(offsetFrom);
}
}

@Override
public XmlElementHandler createChild(String name) {
// A repeated side replaces the earlier Border, and a side that never appears leaves its field
// null; any other child name throws.
if ("top".equals(name)) {
this.top = new Border();
return this.top;
} else 
if ("left".equals(name)) {
this.left = new Border();
return this.left;
} else 
if ("bottom".equals(name)) {
this.bottom = new Border();
return this.bottom;
} else 
if ("right".equals(name)) {
this.right = new Border();
return this.right;
} else {
throw new RuntimeException("Element 'CT_PageBorders' sholdn't have child element '"+ name +"'!");
}
}
}
