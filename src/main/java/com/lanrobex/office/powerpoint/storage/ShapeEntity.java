/*
 * Entity that holds an already parsed record with its format and flags in memory. load returns
 * that record directly without reading any file.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.format.binary.file.RecordType;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.io.Serializable;

/**
 * Shape Entity model. This contains {@link Entity} property and Shape's binary
 * part's data property.
 * 
 */
public class ShapeEntity extends Entity {

	/** The record */
	private Record record;

	private RecordType format;
	
	private int flags;

	public ShapeEntity(EntryPath entityId) {
		super(entityId);
	}

	public Record getRecord() {
		return record;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public void setRecord(Record record) {
		this.record = record;
	}

	public void setFormat(RecordType format) {
		this.format = format;
	}

	public RecordType getFormat() {
		return format;
	}

	private static final long serialVersionUID = 1057246664952964503L;

	@Override
	public Serializable load() {
		// Returns null until setRecord has been called.
		return getRecord();
	}

	public int getFlags() {
		return flags;
	}
	
}
