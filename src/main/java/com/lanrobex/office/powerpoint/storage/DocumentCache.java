package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.packaging.parts.PartType;
import com.lanrobex.office.powerpoint.packaging.parts.RecordSource;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.io.Serializable;

/**
 * This entity represents a cached document part, which is associated with a
 * record source that provides the XML element handler for the record.
 */
public class DocumentCache extends Entity {

	private static final long serialVersionUID = 3862058115356296124L;
	private PartType group;
	private RecordSource recordSource;

	public DocumentCache(EntryPath entryPath) {
		super(entryPath);
	}

	public XmlElementHandler getRecord() {
		return recordSource.getHandler();
	}

	public RecordSource getRecordSource() {
		return recordSource;
	}

	public void setRecordSource(RecordSource source) {
		this.recordSource = source;
	}

	public void setGroup(PartType groupByType) {
		this.group = groupByType;
	}

	public PartType getGroup() {
		return group;
	}

	@Override
	public Serializable load() {
		return getRecord();
	}


	
	
}
