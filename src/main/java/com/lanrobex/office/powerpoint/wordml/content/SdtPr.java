/*
 * Collects the properties of a structured document tag. It reads no attributes. createChild maps
 * each known child name to a new handler of the matching type, appends it to the list kept for
 * that name and returns it, so every child kind can occur any number of times. SdtRun and SdtRow
 * create one of these for their sdtPr child.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SdtPr extends XmlElementHandler {
	@Override
	public void applyAttributes(Attributes attr) {
	}

	/**
	 * There is one list per child element name; each starts empty and stays empty when that child
	 * never appears, so readers can iterate without null checks.
	 */
	public List<RunProperties> runProperties = new ArrayList<RunProperties>();
	public List<StringValue> aliases = new ArrayList<StringValue>();
	public List<LockElement> locks = new ArrayList<LockElement>();
	public List<PlaceholderElement> placeholders = new ArrayList<PlaceholderElement>();
	public List<OnOffValue> showingPlaceholders = new ArrayList<OnOffValue>();
	public List<DataBinding> dataBindings = new ArrayList<DataBinding>();
	public List<OnOffValue> temporaries = new ArrayList<OnOffValue>();
	public List<DecimalNumber> ids = new ArrayList<DecimalNumber>();
	public List<StringValue> tags = new ArrayList<StringValue>();
	/**
	 * ForceUpgrade serves six child kinds: equation, picture, richText, citation, group and
	 * bibliography. Only the list an instance lands in tells which element it came from.
	 */
	public List<ForceUpgrade> equations = new ArrayList<ForceUpgrade>();
	/**
	 * comboBox and dropDownList share the SdtDropDownList type, as docPartObj and docPartList
	 * share SdtDocPart, so the separate lists are what keep them apart.
	 */
	public List<SdtDropDownList> comboBoxes = new ArrayList<SdtDropDownList>();
	public List<SdtDateProperties> dates = new ArrayList<SdtDateProperties>();
	public List<SdtDocPart> docPartObjs = new ArrayList<SdtDocPart>();
	public List<SdtDocPart> docPartLists = new ArrayList<SdtDocPart>();
	public List<SdtDropDownList> dropDownLists = new ArrayList<SdtDropDownList>();
	public List<ForceUpgrade> pictures = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> richTexts = new ArrayList<ForceUpgrade>();
	public List<SdtText> texts = new ArrayList<SdtText>();
	public List<ForceUpgrade> citations = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> groups = new ArrayList<ForceUpgrade>();
	public List<ForceUpgrade> bibliographies = new ArrayList<ForceUpgrade>();

	@Override
	public XmlElementHandler createChild(String localName) {
		// The branches only choose the handler and its target list; adding and returning happen
		// once at the end, so each new case needs just two assignments.
		XmlElementHandler newElement;
		List list;
		if ("rPr".equals(localName)) {
			newElement = new RunProperties();
			list = runProperties;
		} else if ("alias".equals(localName)) {
			newElement = new StringValue();
			list = aliases;
		} else if ("lock".equals(localName)) {
			newElement = new LockElement();
			list = locks;
		} else if ("placeholder".equals(localName)) {
			newElement = new PlaceholderElement();
			list = placeholders;
		} else if ("showingPlcHdr".equals(localName)) {
			newElement = new OnOffValue();
			list = showingPlaceholders;
		} else if ("dataBinding".equals(localName)) {
			newElement = new DataBinding();
			list = dataBindings;
		} else if ("temporary".equals(localName)) {
			newElement = new OnOffValue();
			list = temporaries;
		} else if ("id".equals(localName)) {
			newElement = new DecimalNumber();
			list = ids;
		} else if ("tag".equals(localName)) {
			newElement = new StringValue();
			list = tags;
		} else if ("equation".equals(localName)) {
			newElement = new ForceUpgrade();
			list = equations;
		} else if ("comboBox".equals(localName)) {
			newElement = new SdtDropDownList();
			list = comboBoxes;
		} else if ("date".equals(localName)) {
			newElement = new SdtDateProperties();
			list = dates;
		} else if ("docPartObj".equals(localName)) {
			newElement = new SdtDocPart();
			list = docPartObjs;
		} else if ("docPartList".equals(localName)) {
			newElement = new SdtDocPart();
			list = docPartLists;
		} else if ("dropDownList".equals(localName)) {
			newElement = new SdtDropDownList();
			list = dropDownLists;
		} else if ("picture".equals(localName)) {
			newElement = new ForceUpgrade();
			list = pictures;
		} else if ("richText".equals(localName)) {
			newElement = new ForceUpgrade();
			list = richTexts;
		} else if ("text".equals(localName)) {
			newElement = new SdtText();
			list = texts;
		} else if ("citation".equals(localName)) {
			newElement = new ForceUpgrade();
			list = citations;
		} else if ("group".equals(localName)) {
			newElement = new ForceUpgrade();
			list = groups;
		} else if ("bibliography".equals(localName)) {
			newElement = new ForceUpgrade();
			list = bibliographies;
		} else {
			// An unknown name throws before any list is touched, so no partial entry is left
			// behind.
			throw new RuntimeException("Element 'CT_SdtPr' sholdn't have child element '" + localName + "'!");
		}
		// Repeats accumulate in document order: two alias children give aliases a size of two,
		// with the first at index 0.
		list.add(newElement);
		return newElement;
	}

}
