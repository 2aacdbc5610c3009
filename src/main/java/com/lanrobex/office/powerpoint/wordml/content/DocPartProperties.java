/*
 * Parses the properties of a document part. Every child kind goes into its own list, so repeated
 * names, styles, categories and so on are all kept in document order rather than overwritten.
 * createChild creates the handler for each child, appends it to the matching list and returns it
 * for filling.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DocPartProperties extends XmlElementHandler
{
	/**
	 * All seven fields are lists, unlike DocPartCategory's single name field, where a repeat
	 * replaces the earlier value.
	 */
	public List<DocPartName> names = new ArrayList<DocPartName>();
	public List<StringValue> styles = new ArrayList<StringValue>();
	public List<DocPartCategory> categories = new ArrayList<DocPartCategory>();
	public List<DocPartTypes> types = new ArrayList<DocPartTypes>();
	public List<DocPartBehaviors> behaviors = new ArrayList<DocPartBehaviors>();
	public List<StringValue> descriptions = new ArrayList<StringValue>();
	public List<Guid> guids = new ArrayList<Guid>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		if ("name".equals(localName))
		{
			// Here name is parsed by DocPartName, which also reads the decorated attribute, not by
			// the plain StringValue handler.
			DocPartName val = new DocPartName();
			this.names.add(val);
			return val;
		}
		else if ("style".equals(localName))
		{
			// style and description both use StringValue; only the list they join tells them
			// apart.
			StringValue val = new StringValue();
			this.styles.add(val);
			return val;
		}
		else if ("category".equals(localName))
		{
			DocPartCategory val = new DocPartCategory();
			this.categories.add(val);
			return val;
		}
		else if ("types".equals(localName))
		{
			// Each types child is a DocPartTypes container with its own list, so the types form a
			// list of lists.
			DocPartTypes val = new DocPartTypes();
			this.types.add(val);
			return val;
		}
		else if ("behaviors".equals(localName))
		{
			DocPartBehaviors val = new DocPartBehaviors();
			this.behaviors.add(val);
			return val;
		}
		else if ("description".equals(localName))
		{
			StringValue val = new StringValue();
			this.descriptions.add(val);
			return val;
		}
		else if ("guid".equals(localName))
		{
			// guid children are parsed by Guid, and each one is appended.
			Guid val = new Guid();
			this.guids.add(val);
			return val;
		}
		else
		{
			// Any unlisted child name throws and stops the parse.
			throw new RuntimeException("Element 'CT_DocPartPr' sholdn't have child element '" + localName + "'!");
		}
	}
}
