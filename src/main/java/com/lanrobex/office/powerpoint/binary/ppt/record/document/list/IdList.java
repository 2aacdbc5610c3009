package com.lanrobex.office.powerpoint.binary.ppt.record.document.list;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of slides, masters (instance 1) or notes pages (instance 2): each entry starts with its
 * {@link NumberedIdRef}, followed by the entry's text records.
 */
public class IdList extends Record {
	private static final long serialVersionUID = 1L;

	public static class IdEntry {
		private final NumberedIdRef ref;

		IdEntry(NumberedIdRef ref) {
			this.ref = ref;
		}

		public NumberedIdRef getRef() {
			return ref;
		}
	}

	public IdList(int instance, NumberedIdRef... refs) {
		super(instance << 4 | 0xF, 4080, null);
		for (NumberedIdRef ref : refs) {
			addChild(ref);
		}
	}

	public IdList(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public IdEntry[] getEntries() {
		List<IdEntry> entries = new ArrayList<IdEntry>();
		for (Record child : getChildren()) {
			if (child instanceof NumberedIdRef) {
				entries.add(new IdEntry((NumberedIdRef) child));
			}
		}
		return entries.toArray(new IdEntry[entries.size()]);
	}
}
