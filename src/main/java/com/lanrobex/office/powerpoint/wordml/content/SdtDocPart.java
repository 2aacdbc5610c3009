package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Used for both docPartObj and docPartList. Which of the two an instance is depends only on the
 * SdtPr list that holds it.
 */
public class SdtDocPart extends XmlElementHandler {
	// Filter Using a Building Block Category Name
	public StringValue docPartCategory;
	
	// Filter Using a Building Block Gallery
	public StringValue docPartGallery;
	
	// Filter Using a Building Block Unique Identifier
	public OnOffValue docPartUnique;
	
	@Override
	public void applyAttributes(Attributes attr) {
		// CT_SdtDocPart has no attributes
	}
	
	/**
	 * Each filter is single-valued, so a repeated child replaces the earlier one. An unknown child
	 * throws.
	 */
	@Override
	public XmlElementHandler createChild(String localName) {
		if ("docPartGallery".equals(localName)) {
			docPartGallery = new StringValue();
			return docPartGallery;
		} else if ("docPartCategory".equals(localName)) {
			docPartCategory = new StringValue();
			return docPartCategory;
		} else if ("docPartUnique".equals(localName)) {
			docPartUnique = new OnOffValue();
			return docPartUnique;
		} else {
			throw new RuntimeException("Element 'CT_SdtDocPart' sholdn't have child element '" + localName + "'!");
		}
	}
}
