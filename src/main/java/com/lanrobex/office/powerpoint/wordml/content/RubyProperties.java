/*
 * Parses ruby property children into single-valued fields. createChild creates the handler for a
 * known name, stores it in its field and returns it, replacing any earlier one. Attributes are
 * ignored, and unknown names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class RubyProperties extends XmlElementHandler {

	public RubyAlign rubyAlignment;

	public HalfPointMeasure fontSize;
	
	public HalfPointMeasure fontSizeRaise;
	
	public HalfPointMeasure fontSizeBaseText;
	
	public LanguageElement language;
	
	public OnOffValue dirty;
	
	// CT_RubyPr
	
	@Override
	public void parseAttributes(Attributes attrs) {

	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("rubyAlign".equals(name)) {
			this.rubyAlignment = new RubyAlign();
			return this.rubyAlignment;
		} else if ("hps".equals(name)) {
			this.fontSize = new HalfPointMeasure();
			return this.fontSize;
		} else if ("hpsRaise".equals(name)) {
			this.fontSizeRaise = new HalfPointMeasure();
			return this.fontSizeRaise;
		} else if ("hpsBaseText".equals(name)) {
			this.fontSizeBaseText = new HalfPointMeasure();
			return this.fontSizeBaseText;
		} else if ("lid".equals(name)) {
			this.language = new LanguageElement();
			return this.language;
		} else if ("dirty".equals(name)) {
			this.dirty = new OnOffValue();
			return this.dirty;
		} else {
			throw new RuntimeException("Element 'CT_RubyPr' sholdn't have child element '" + name + "'!");
		}
	}
	
}
