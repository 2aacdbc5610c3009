/*
 * Collects the border definitions of a paragraph: it has no attributes of its own, and createChild
 * creates one Border for each of six named edges (top, left, bottom, right, between, bar).
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ParagraphBorders extends XmlElementHandler {

public Border top;
public Border left;
public Border bottom;
public Border right;
public Border between;
public Border bar;

@Override
public void readAttributes(Attributes attrs) {
}

@Override
public XmlElementHandler createChild(String name) {
// A repeated edge replaces the earlier Border, and an edge that never appears leaves its field
// null.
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
} else 
if ("between".equals(name)) {
this.between = new Border();
return this.between;
} else 
if ("bar".equals(name)) {
this.bar = new Border();
return this.bar;
} else {
throw new RuntimeException("Element 'CT_PBdr' sholdn't have child element '"+ name +"'!");
}
}
}
