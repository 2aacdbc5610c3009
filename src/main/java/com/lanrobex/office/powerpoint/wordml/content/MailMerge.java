/*
 * Builds the mail merge settings from child elements. createChild is called with each child's
 * name, creates a new typed handler, stores it in the matching field and returns it, so the field
 * already refers to the handler that reads that element. Simple settings use StringValue,
 * OnOffValue or DecimalNumber holders, and the two source elements use AttachedTemplate. A
 * repeated child overwrites the field set by the earlier one.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * Mail merge settings (CT_MailMerge). Absent elements leave their field null; the data
 * source's column mapping (odso) is skipped.
 */
public class MailMerge extends XmlElementHandler {
	public StringValue mainDocumentType;
	public OnOffValue linkToQuery;
	public StringValue dataType;
	public StringValue connectString;
	public StringValue query;
	public AttachedTemplate dataSource;
	public AttachedTemplate headerSource;
	public OnOffValue doNotSuppressBlankLines;
	public StringValue destination;
	public StringValue addressFieldName;
	public StringValue mailSubject;
	public OnOffValue mailAsAttachment;
	public OnOffValue viewMergedData;
	public DecimalNumber activeRecord;
	public DecimalNumber checkErrors;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("mainDocumentType".equals(name)) {
			mainDocumentType = new StringValue();
			return mainDocumentType;
		} else if ("linkToQuery".equals(name)) {
			linkToQuery = new OnOffValue();
			return linkToQuery;
		} else if ("dataType".equals(name)) {
			dataType = new StringValue();
			return dataType;
		} else if ("connectString".equals(name)) {
			connectString = new StringValue();
			return connectString;
		} else if ("query".equals(name)) {
			query = new StringValue();
			return query;
		} else if ("dataSource".equals(name)) {
			// dataSource and headerSource both use the AttachedTemplate handler, so the two are
			// read the same way.
			dataSource = new AttachedTemplate();
			return dataSource;
		} else if ("headerSource".equals(name)) {
			headerSource = new AttachedTemplate();
			return headerSource;
		} else if ("doNotSuppressBlankLines".equals(name)) {
			doNotSuppressBlankLines = new OnOffValue();
			return doNotSuppressBlankLines;
		} else if ("destination".equals(name)) {
			destination = new StringValue();
			return destination;
		} else if ("addressFieldName".equals(name)) {
			addressFieldName = new StringValue();
			return addressFieldName;
		} else if ("mailSubject".equals(name)) {
			mailSubject = new StringValue();
			return mailSubject;
		} else if ("mailAsAttachment".equals(name)) {
			mailAsAttachment = new OnOffValue();
			return mailAsAttachment;
		} else if ("viewMergedData".equals(name)) {
			viewMergedData = new OnOffValue();
			return viewMergedData;
		} else if ("activeRecord".equals(name)) {
			activeRecord = new DecimalNumber();
			return activeRecord;
		} else if ("checkErrors".equals(name)) {
			checkErrors = new DecimalNumber();
			return checkErrors;
		} else if ("odso".equals(name)) {
			// odso gets null instead of a handler, and unlike an unknown name it does not throw.
			// No field keeps anything from it.
			return null;
		} else {
			// Any other child name, including a misspelled or unlisted element, stops the parse
			// with a RuntimeException.
			throw new RuntimeException("Element 'CT_MailMerge' sholdn't have child element '" + name + "'!");
		}
	}
}
