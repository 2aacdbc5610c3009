/*
 * Wraps a text atom. getText decodes the record's body with StringUtil.getUnicode on each call,
 * and nothing is cached.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.StringUtil;

/**
 * A text atom in UTF-16LE.
 */
public class CString extends Record {
	private static final long serialVersionUID = 1L;

	public CString(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public String getText() {
		return StringUtil.getUnicode(getContent());
	}
}
