/*
 * Models a ruby element as three handler slots filled by createChild. Attributes are ignored, and
 * any child other than rubyPr, rt or rubyBase throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Ruby extends XmlElementHandler {

	public RubyProperties rubyProperties;

	public RubyContent rubyText;

	public RubyContent rubyBase;

	// CT_Ruby

	@Override
	public void parseAttributes(Attributes attrs) {

	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Each branch overwrites its field, so a repeated child keeps only the last handler.
		if ("rubyPr".equals(name)) {
			this.rubyProperties = new RubyProperties();
			return this.rubyProperties;
		} else if ("rt".equals(name)) {
			this.rubyText = new RubyContent();
			return this.rubyText;
		} else if ("rubyBase".equals(name)) {
			this.rubyBase = new RubyContent();
			return this.rubyBase;
		} else {
			throw new RuntimeException("Element 'CT_Ruby' sholdn't have child element '" + name + "'!");
		}
	}

}
