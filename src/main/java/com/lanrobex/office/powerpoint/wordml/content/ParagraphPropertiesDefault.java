/*
 * Wraps default paragraph formatting: it reads no attributes and accepts only a pPr child, which
 * it parses with the full ParagraphProperties rather than the reduced ParagraphPropertiesBase used
 * by ParagraphPropertiesChange.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ParagraphPropertiesDefault extends XmlElementHandler {

public ParagraphProperties paragraphProperties;

@Override
public void readAttributes(Attributes attrs) {
}

@Override
public XmlElementHandler createChild(String name) {
if ("pPr".equals(name)) {
this.paragraphProperties = new ParagraphProperties();
return this.paragraphProperties;
} else {
throw new RuntimeException("Element 'CT_PPrDefault' sholdn't have child element '"+ name +"'!");
}
}
}
