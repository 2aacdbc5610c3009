/*
 * Parses a positional-tab element whose three string attributes are all required and which has no
 * children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PositionalTab extends XmlElementHandler {

public String alignment;
public String relativeTo;
public String leader;

@Override
public void readAttributes(Attributes attrs) {
// alignment, relativeTo and leader are copied without null checks, so a missing one makes new
// String on a null value throw NullPointerException and stops the method, leaving the later fields
// null.
String alignment = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alignment");
this.alignment = new String(alignment);
String relativeTo = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "relativeTo");
this.relativeTo = new String(relativeTo);
String leader = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader");
this.leader = new String(leader);
}

@Override
public XmlElementHandler createChild(String name) {
throw new RuntimeException("Element 'CT_PTab' sholdn't have child element '"+ name +"'!");
}
}
